// Stand-in for the host application server's JEUSServerDescriptor: the cluster the server belongs
// to, null when it is in none.
package jeus.descriptor;

import jeus.xml.binding.jeusDD.ClusterType;

public class JEUSServerDescriptor {
    private final ClusterType clusterType;

    public JEUSServerDescriptor(ClusterType clusterType) {
        this.clusterType = clusterType;
    }

    public ClusterType getClusterType() {
        return clusterType;
    }
}
