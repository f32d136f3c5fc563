/*
 * Holds the Hazelcast session-cluster settings in a key-to-object table. The constructor seeds the
 * defaults, overlays the properties of the given SessionClusterType, and logs every resulting
 * entry. updateSessionClusterProperties then merges properties from another source, but only for
 * keys that are still absent, so the deployment's own values win. getProperty casts a stored value
 * to the type the caller asks for. The scope is a plain value that callers set and read.
 */
package jeus.sessionmanager.servlet.impl.hazelcast.config;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import jeus.sessionmanager.message.JeusMessage_Session_Hazelcast;
import jeus.sessionmanager.servlet.JeusSessionManagerConstants;
import jeus.sessionmanager.servlet.impl.standard.config.StandardSessionManagerConfigImpl;
import jeus.util.logging.JeusLogger;
import jeus.xml.binding.jeusDD.PropertyType;
import jeus.xml.binding.jeusDD.SessionClusterType;

public class JeusHazelcastWebSessionManagerConfigImpl extends StandardSessionManagerConfigImpl {
    private static final JeusLogger logger = JeusSessionManagerConstants.HAZELCAST_SESSION_LOGGER;

    private static final String LIST_SEPARATOR = ",";

    private String scope;

    private SessionClusterType sessionClusterConfigType;
    /**
     * Hashtable allows no null keys or values. Every value that comes from a stored entry is
     * therefore non-null, and a null from get always means the key is absent.
     */
    private final Hashtable<String, Object> properties = new Hashtable<>();

    public JeusHazelcastWebSessionManagerConfigImpl(SessionClusterType sessionClusterConfigType) {
        this.sessionClusterConfigType = sessionClusterConfigType;
        initWithJaxb();
    }

    private void initWithJaxb() {
        // Defaults go in first so that the configured properties applied next overwrite them key
        // by key.
        JeusHazelcastWebSessionManagerProperties.initDefaultPropertyValue(properties);

        if (sessionClusterConfigType.isSetProperties()) {
            List<PropertyType> propertyTypeList = sessionClusterConfigType.getProperties().getProperty();
            JeusHazelcastWebSessionManagerProperties.applyProperties(properties, propertyTypeList);
        }

        if (properties.size() > 0) {
            for (Map.Entry<String, Object> entry : properties.entrySet()) {
                // The level check runs before the String array is built, so nothing is allocated
                // when this level is off.
                if (logger.isLoggable(JeusMessage_Session_Hazelcast.ApplyPropertySessionStorage_6000_LEVEL)) {
                    logger.log(JeusMessage_Session_Hazelcast.ApplyPropertySessionStorage_6000_LEVEL,
                            JeusMessage_Session_Hazelcast.ApplyPropertySessionStorage_6000,
                            new String[]{entry.getKey(), entry.getValue().toString()});
                }
            }
        }
    }

    public void updateSessionClusterProperties(Hashtable<String, Object> sessionClusterProperties) {
        for (Map.Entry<String, Object> entry : sessionClusterProperties.entrySet()) {
            // A key is filled only when it is absent. The three Hazelcast keys always hold a
            // default, so values passed here never replace them. For example, a hazelcast-cluster
            // value from here is ignored because "dev" or the configured value is already stored.
            if (properties.get(entry.getKey()) == null) {
                if (logger.isLoggable(JeusMessage_Session_Hazelcast.ApplyPropertySessionServer_6001_LEVEL)) {
                    logger.log(JeusMessage_Session_Hazelcast.ApplyPropertySessionServer_6001_LEVEL,
                            JeusMessage_Session_Hazelcast.ApplyPropertySessionServer_6001,
                            new String[]{entry.getKey(), entry.getValue().toString()});
                }
                properties.put(entry.getKey(), entry.getValue());
            }
        }
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    /**
     * A missing key gives null. A stored value of another type makes type.cast throw
     * ClassCastException. The timeout is stored as a Long, so getProperty(HAZELCAST_TIMEOUT,
     * Long.class) works but Integer.class throws.
     */
    public <T> T getProperty(String key, Class<T> type) {
        return type.cast(properties.get(key));
    }

    public SessionClusterType getSessionClusterConfigType() {
        return sessionClusterConfigType;
    }
}
