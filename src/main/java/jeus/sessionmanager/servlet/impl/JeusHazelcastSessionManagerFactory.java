/*
 * Creates and tears down per-scope web session managers, either a standalone manager or a
 * Hazelcast-backed distributed one. createWebSessionManager builds a config for the requested
 * type, then passes scope, type, servlet config and manager config to the inherited createObject.
 * allocateObject unpacks those four values by position to construct the manager, and destroyObject
 * stops a manager through LifeCycle.
 */
package jeus.sessionmanager.servlet.impl;

import jeus.descriptor.JEUSConfigurationRoot;
import jeus.descriptor.JEUSDomainDescriptor;
import jeus.descriptor.JEUSServerDescriptor;
import jeus.descriptor.sessioncluster.SessionClusterDescriptor;
import jeus.sessionmanager.message.JeusMessage_Session_Distributed;
import jeus.sessionmanager.servlet.JeusSessionManagerConstants;
import jeus.sessionmanager.servlet.config.SessionManagerConfig;
import jeus.sessionmanager.servlet.impl.hazelcast.JeusHazelcastWebSessionManager;
import jeus.sessionmanager.servlet.impl.hazelcast.config.JeusHazelcastWebSessionManagerConfigImpl;
import jeus.sessionmanager.servlet.impl.hazelcast.session.JeusHazelcastWebSessionFactory;
import jeus.sessionmanager.servlet.impl.standard.JeusStandardWebSessionManager;
import jeus.sessionmanager.servlet.impl.standard.config.StandardSessionManagerConfigImpl;
import jeus.sessionmanager.servlet.impl.standard.session.StandardWebSessionFactory;
import jeus.sessionmanager.servlet.spi.LifeCycle;
import jeus.sessionmanager.servlet.spi.WebSessionManager;
import jeus.sessionmanager.servlet.spi.factory.WebSessionManagerFactory;
import jeus.sessionmanager.servlet.spi.session.config.ServletContextConfig;
import jeus.sessionmanager.servlet.util.factory.AbstractGlobalObjectFactory;
import jeus.util.logging.JeusLogger;
import jeus.util.server.JeusEnvironment;
import jeus.xml.binding.jeusDD.ClusterType;
import jeus.xml.binding.jeusDD.SessionClusterType;

public class JeusHazelcastSessionManagerFactory extends AbstractGlobalObjectFactory
        implements WebSessionManagerFactory {
    private JeusLogger logger;

    public JeusHazelcastSessionManagerFactory() {
        this.logger = JeusSessionManagerConstants.SESSION_LOGGER;
    }

    /**
     * Returns null when the type is neither STAND_ALONE nor DISTRIBUTED, or when no config is
     * built. A null type throws NullPointerException at the enum switch.
     */
    public WebSessionManager createWebSessionManager(String scope, ServletContextConfig sessionConfig,
            SessionManagerType type) {
        SessionManagerConfig managerConfig;

        switch (type) {
            case STAND_ALONE:
                managerConfig = new StandardSessionManagerConfigImpl();
                break;
            case DISTRIBUTED:
                managerConfig = createHazelcastConfiguration(scope);
                break;
            default:
                if (logger.isLoggable(JeusMessage_Session_Distributed.InvalidSessionManagerType_1182_LEVEL)) {
                    logger.log(JeusMessage_Session_Distributed.InvalidSessionManagerType_1182_LEVEL,
                            JeusMessage_Session_Distributed.InvalidSessionManagerType_1182);
                }
                return null;
        }
        if (managerConfig == null)
            return null;

        // The array order (scope, type, sessionConfig, managerConfig) must match the indexes
        // allocateObject reads. If the entries are swapped, its casts fail and it returns null.
        return (WebSessionManager) createObject(scope, new Object[] { scope, type, sessionConfig, managerConfig });
    }

    public boolean destroySessionManager(String scope) {
        return destroyObject(scope);
    }

    /**
     * Returns null for a null array, or for one whose first four entries are missing or of the
     * wrong type. These failures are caught and printed instead of being thrown.
     */
    protected Object allocateObject(Object[] params) {
        if (params == null)
            return null;

        String managerName;
        SessionManagerType type;
        ServletContextConfig sessionConfig;
        SessionManagerConfig sessionManagerConfig;
        try {
            managerName = (String) params[0];
            type = (SessionManagerType) params[1];
            sessionConfig = (ServletContextConfig) params[2];
            sessionManagerConfig = (SessionManagerConfig) params[3];
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        JeusStandardWebSessionManager manager = null;
        switch (type) {
            case STAND_ALONE:
                manager = new JeusStandardWebSessionManager(managerName, new StandardWebSessionFactory(), sessionConfig,
                        sessionManagerConfig);
                break;
            case DISTRIBUTED:
                // This config cast sits outside the try, so a non-Hazelcast config would throw
                // ClassCastException to the caller. createHazelcastConfiguration always supplies
                // the Hazelcast implementation.
                manager = new JeusHazelcastWebSessionManager(managerName, new JeusHazelcastWebSessionFactory(),
                        sessionConfig, (JeusHazelcastWebSessionManagerConfigImpl) sessionManagerConfig);
                break;
        }
        return manager;
    }

    /**
     * Stops the manager and discards any Throwable, including a ClassCastException for a
     * non-LifeCycle object, so this method always returns normally.
     */
    protected void destroyObject(Object object) {
        if (object == null) {
            return;
        }

        try {
            ((LifeCycle) object).stop();
        } catch (Throwable e) {
        }
    }

    /**
     * Picks the scope label in priority order: domain-wide, then a config for this exact scope,
     * then the server's own cluster. For example, scope app1 on cluster c1 gives app1[c1], and a
     * scope equal to the current server name gives SHARED[c1].
     */
    private JeusHazelcastWebSessionManagerConfigImpl createHazelcastConfiguration(String scope) {
        JEUSDomainDescriptor domainDescriptor = JEUSConfigurationRoot.getInstance().getRuntimeDomainDescriptor();
        JEUSServerDescriptor serverDescriptor = JEUSConfigurationRoot.getInstance().getRuntimeServerDescriptor();
        SessionClusterDescriptor sessionClusterDescriptor = domainDescriptor.getSessionClusterDescriptor();
        SessionClusterType sessionClusterType = sessionClusterDescriptor.getSessionClusterType();

        JeusHazelcastWebSessionManagerConfigImpl config = new JeusHazelcastWebSessionManagerConfigImpl(
                sessionClusterType);

        String serverName = JeusEnvironment.getCurrentServerName();
        if (sessionClusterDescriptor.isDomainWideSessionCluster()) {
            config.setScope("SHARED[DOMAIN_WIDE]");
        } else if (sessionClusterDescriptor.getSpecificScopeClusterConfigJaxb(scope) != null) {
            config.setScope("SPECIFIC[" + scope + "]");
        } else {
            ClusterType clusterType = serverDescriptor.getClusterType();
            // With no domain-wide or scope-specific session cluster, a server outside any cluster
            // cannot form a label. In that case this throws a RuntimeException with no message.
            if (clusterType == null)
                throw new RuntimeException();
            config.setScope(scope + "[" + clusterType.getName() + "]");
            if (serverName.equals(scope)) {
                config.setScope("SHARED[" + clusterType.getName() + "]");
            }
        }
        // Descriptor properties are applied only after the scope label is set, onto the config
        // already built from the session cluster type.
        config.updateSessionClusterProperties(sessionClusterDescriptor.getProperties());
        return config;
    }

    public void destroyAllSessionManager() {
        destroyAll();
    }

}
