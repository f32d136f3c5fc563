/*
 * Receives entry events from a Hazelcast map keyed by session id and acts only on entries that
 * leave it. Evicted, expired and removed entries are each logged with the manager's string form
 * and the key. Added, updated, and map-wide evict or clear events are ignored. The listener
 * changes no state, neither the manager's nor the map's.
 */
package jeus.sessionmanager.servlet.impl.hazelcast.listener;

import com.hazelcast.core.EntryEvent;
import com.hazelcast.core.EntryListener;
import com.hazelcast.map.MapEvent;

import jeus.sessionmanager.message.JeusMessage_Session_Hazelcast;
import jeus.sessionmanager.servlet.JeusSessionManagerConstants;
import jeus.sessionmanager.servlet.impl.hazelcast.JeusHazelcastWebSessionManager;
import jeus.sessionmanager.servlet.impl.hazelcast.session.JeusHazelcastWebSession;
import jeus.util.logging.JeusLogger;

public class JeusHazelcastWebSessionEventListener implements EntryListener<String, JeusHazelcastWebSession> {
    private static final JeusLogger logger = JeusSessionManagerConstants.HAZELCAST_SESSION_LOGGER;

    /**
     * Read only for its toString() in the log arguments, never called for any other purpose.
     */
    private JeusHazelcastWebSessionManager manager;

    public JeusHazelcastWebSessionEventListener(JeusHazelcastWebSessionManager manager) {
        this.manager = manager;
    }

    /**
     * Adds cause no action; only the three handlers for entries leaving the map react.
     */
    @Override
    public void entryAdded(EntryEvent<String, JeusHazelcastWebSession> entryEvent) {

    }

    /**
     * An eviction is only logged here; no local session is removed in response.
     */
    @Override
    public void entryEvicted(EntryEvent<String, JeusHazelcastWebSession> entryEvent) {
        // The level check avoids building the argument array when this level is disabled. The same
        // pattern is used in the two handlers below.
        if (logger.isLoggable(JeusMessage_Session_Hazelcast.ReceiveEvictEvent_6300_LEVEL)) {
            logger.log(JeusMessage_Session_Hazelcast.ReceiveEvictEvent_6300_LEVEL,
                    JeusMessage_Session_Hazelcast.ReceiveEvictEvent_6300,
                    new Object[]{manager.toString(), entryEvent.getKey()});
        }
    }

    @Override
    public void entryExpired(EntryEvent<String, JeusHazelcastWebSession> entryEvent) {
        if (logger.isLoggable(JeusMessage_Session_Hazelcast.ReceiveExpiredEvent_6301_LEVEL)) {
            logger.log(JeusMessage_Session_Hazelcast.ReceiveExpiredEvent_6301_LEVEL,
                    JeusMessage_Session_Hazelcast.ReceiveExpiredEvent_6301,
                    new Object[]{manager.toString(), entryEvent.getKey()});
        }
    }

    /**
     * A removal is logged only. Dropping local copies for removed sessions happens through the
     * topic listener, not this map listener.
     */
    @Override
    public void entryRemoved(EntryEvent<String, JeusHazelcastWebSession> entryEvent) {
        if (logger.isLoggable(JeusMessage_Session_Hazelcast.ReceiveRemoveEvent_6302_LEVEL)) {
            logger.log(JeusMessage_Session_Hazelcast.ReceiveRemoveEvent_6302_LEVEL,
                    JeusMessage_Session_Hazelcast.ReceiveRemoveEvent_6302,
                    new Object[]{manager.toString(), entryEvent.getKey()});
        }
    }

    @Override
    public void entryUpdated(EntryEvent<String, JeusHazelcastWebSession> entryEvent) {

    }

    @Override
    public void mapEvicted(MapEvent mapEvent) {

    }

    @Override
    public void mapCleared(MapEvent mapEvent) {

    }
}
