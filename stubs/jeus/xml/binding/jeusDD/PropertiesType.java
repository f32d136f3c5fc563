// Stand-in for the host application server's PropertiesType: a descriptor's list of properties.
package jeus.xml.binding.jeusDD;

import java.util.ArrayList;
import java.util.List;

public class PropertiesType {
    private final List<PropertyType> property = new ArrayList<>();

    /**
     * The live list: the host adds to it.
     */
    public List<PropertyType> getProperty() {
        return property;
    }
}
