// Stand-in for the host application server's catalogue of distributed session messages: only the
// entry this project logs.
package jeus.sessionmanager.message;

import java.util.logging.Level;

import jeus.util.logging.message.ErrorMsgManager;
import jeus.util.message.JeusMessage;

public class JeusMessage_Session_Distributed extends JeusMessage {
    public static final Level InvalidSessionManagerType_1182_LEVEL = Level.WARNING;

    public static final String InvalidSessionManagerType_1182_MSG = "The session manager type is not valid.";

    public static int InvalidSessionManagerType_1182;

    static {
        ErrorMsgManager.init(JeusMessage_Session_Distributed.class);
    }
}
