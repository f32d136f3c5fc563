// Stand-in for the host application server's PropertyType: one key and value of a descriptor.
package jeus.xml.binding.jeusDD;

public class PropertyType {
    private final String key;
    private final String value;

    public PropertyType(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
