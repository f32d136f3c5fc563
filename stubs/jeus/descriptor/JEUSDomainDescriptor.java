// Stand-in for the host application server's JEUSDomainDescriptor: the domain's session cluster.
package jeus.descriptor;

import jeus.descriptor.sessioncluster.SessionClusterDescriptor;

public class JEUSDomainDescriptor {
    private final SessionClusterDescriptor sessionClusterDescriptor;

    public JEUSDomainDescriptor(SessionClusterDescriptor sessionClusterDescriptor) {
        this.sessionClusterDescriptor = sessionClusterDescriptor;
    }

    public SessionClusterDescriptor getSessionClusterDescriptor() {
        return sessionClusterDescriptor;
    }
}
