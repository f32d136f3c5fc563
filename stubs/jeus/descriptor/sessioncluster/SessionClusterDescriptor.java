// Stand-in for the host application server's SessionClusterDescriptor: the domain's session
// cluster settings.
package jeus.descriptor.sessioncluster;

import java.util.Hashtable;
import java.util.Map;

import jeus.xml.binding.jeusDD.SessionClusterType;

public class SessionClusterDescriptor {
    private final SessionClusterType sessionClusterType;
    private final boolean domainWideSessionCluster;
    private final Map<String, SessionClusterType> specificScopeConfigs;
    private final Hashtable<String, Object> properties;

    /**
     * specificScopeConfigs holds the scopes that have a config of their own; properties are the
     * server-level ones.
     */
    public SessionClusterDescriptor(SessionClusterType sessionClusterType, boolean domainWideSessionCluster,
            Map<String, SessionClusterType> specificScopeConfigs, Hashtable<String, Object> properties) {
        this.sessionClusterType = sessionClusterType;
        this.domainWideSessionCluster = domainWideSessionCluster;
        this.specificScopeConfigs = specificScopeConfigs;
        this.properties = properties;
    }

    public SessionClusterType getSessionClusterType() {
        return sessionClusterType;
    }

    public boolean isDomainWideSessionCluster() {
        return domainWideSessionCluster;
    }

    public SessionClusterType getSpecificScopeClusterConfigJaxb(String scope) {
        return specificScopeConfigs.get(scope);
    }

    public Hashtable<String, Object> getProperties() {
        return properties;
    }
}
