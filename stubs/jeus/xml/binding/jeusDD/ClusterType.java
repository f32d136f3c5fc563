// Stand-in for the host application server's ClusterType: a server cluster's descriptor element.
package jeus.xml.binding.jeusDD;

public class ClusterType {
    private final String name;

    public ClusterType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
