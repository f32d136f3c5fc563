/*
 * Handles topic messages that announce a session removal. The message string is split on the key
 * separator, and its first field is compared with the current server name. For a message from
 * another server, the session whose id is in the third field is removed from this manager, and the
 * removal is logged.
 */
package jeus.sessionmanager.servlet.impl.hazelcast.listener;

import com.hazelcast.topic.Message;
import com.hazelcast.topic.MessageListener;

import jeus.sessionmanager.message.JeusMessage_Session_Hazelcast;
import jeus.sessionmanager.servlet.JeusSessionManagerConstants;
import jeus.sessionmanager.servlet.impl.hazelcast.JeusHazelcastWebSessionManager;
import jeus.sessionmanager.servlet.impl.hazelcast.JeusHazelcastWebSessionManagerConstants;
import jeus.sessionmanager.servlet.spi.session.WebSession;
import jeus.util.logging.JeusLogger;
import jeus.util.server.JeusEnvironment;

public class JeusHazelcastWebSessionMessageListener implements MessageListener<String> {

    private static final JeusLogger logger = JeusSessionManagerConstants.HAZELCAST_SESSION_LOGGER;
    private JeusHazelcastWebSessionManager manager;

    public JeusHazelcastWebSessionMessageListener(JeusHazelcastWebSessionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onMessage(Message<String> message) {
        String[] messages = message.getMessageObject().split(JeusHazelcastWebSessionManagerConstants.HAZELCAST_KEY_SEPARATOR);
        // A message needs at least three fields after the split; with fewer, messages[2] throws
        // ArrayIndexOutOfBoundsException. A message whose first field is this server's own name is
        // skipped.
        if (!messages[0].equals(JeusEnvironment.getCurrentServerName())) {
            WebSession webSession = manager.removeSession(messages[2]);
            // The log line is written only when removeSession returns a session.
            if (webSession != null) {
                if (logger.isLoggable(JeusMessage_Session_Hazelcast.CacheSessionRemoved_6303_LEVEL)) {
                    logger.log(JeusMessage_Session_Hazelcast.CacheSessionRemoved_6303_LEVEL,
                            JeusMessage_Session_Hazelcast.CacheSessionRemoved_6303,
                            new Object[]{manager.toString(), webSession.getInternalId()});
                }
            }
        }
    }
}
