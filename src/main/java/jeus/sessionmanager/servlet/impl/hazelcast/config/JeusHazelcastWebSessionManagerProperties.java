/*
 * Defines the three Hazelcast property keys and their default values. It also converts configured
 * key/value strings into stored values: the connect timeout is parsed to a long, and every other
 * key is kept as its raw string.
 */
package jeus.sessionmanager.servlet.impl.hazelcast.config;

import java.util.List;
import java.util.Map;

import jeus.xml.binding.jeusDD.PropertyType;

public class JeusHazelcastWebSessionManagerProperties {
    public static final String HAZELCAST_NODE = "hazelcast-node"; // localhost:5701
    public static final String HAZELCAST_CLUSTER = "hazelcast-cluster"; // dev
    public static final String HAZELCAST_TIMEOUT = "hazelcast-connect-timeout";  // 5_000

    public static void initDefaultPropertyValue(Map<String, Object> properties) {
        // default value
        properties.put(HAZELCAST_NODE, "localhost:5701");
        properties.put(HAZELCAST_CLUSTER, "dev");
        properties.put(HAZELCAST_TIMEOUT, 5_000L);
    }

    /**
     * Properties are applied in list order, so a later duplicate key overwrites an earlier one. A
     * non-numeric timeout makes Long.parseLong throw NumberFormatException, which ends the loop. A
     * negative timeout is skipped, which keeps the previous value, 5000 by default. Keys other
     * than the three known ones are stored as they are.
     */
    public static void applyProperties(Map<String, Object> properties, List<PropertyType> propertyTypeList) {
        for (PropertyType propertyType : propertyTypeList) {
            String key = propertyType.getKey();
            String value = propertyType.getValue();
            switch (key) {
                case HAZELCAST_TIMEOUT:
                    long parsedValue = Long.parseLong(value);
                    if (parsedValue >= 0) {
                        properties.put(key, parsedValue);
                    }
                    break;
                default:
                    properties.put(key, value);
            }
        }
    }
}
