/*
 * String constants used to build the topic name and message keys.
 */
package jeus.sessionmanager.servlet.impl.hazelcast;

public class JeusHazelcastWebSessionManagerConstants {
    public static final String HAZELCAST_KEY_SEPARATOR = ":";
    /**
     * Appended to the scope, giving the topic name, for example scope plus ":removeSession".
     */
    public static final String REMOVE_EVENT = HAZELCAST_KEY_SEPARATOR + "removeSession";
}
