// Stand-in for the host application server's SessionClusterType: a session cluster's descriptor
// element.
package jeus.xml.binding.jeusDD;

public class SessionClusterType {
    private PropertiesType properties;

    public boolean isSetProperties() {
        return properties != null;
    }

    public PropertiesType getProperties() {
        return properties;
    }

    public void setProperties(PropertiesType properties) {
        this.properties = properties;
    }
}
