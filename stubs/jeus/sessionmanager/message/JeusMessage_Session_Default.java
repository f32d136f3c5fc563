// Stand-in for the host application server's catalogue of default session messages: only the
// entries this project logs.
package jeus.sessionmanager.message;

import java.util.logging.Level;

import jeus.util.logging.message.ErrorMsgManager;
import jeus.util.message.JeusMessage;

public class JeusMessage_Session_Default extends JeusMessage {
    public static final Level SessionAttributeNotSerializable_8001_LEVEL = Level.WARNING;

    public static final String SessionAttributeNotSerializable_8001_MSG = "The session attribute({0}) is not serializable and is skipped. Value: {1}";

    public static final Level SessionAttributeSerializeException_8002_LEVEL = Level.WARNING;

    public static final String SessionAttributeSerializeException_8002_MSG = "An exception occurs while serializing the session attribute({0}). Value: {1}";

    public static final Level DeserializeSessionObjectException_8012_LEVEL = Level.WARNING;

    public static final String DeserializeSessionObjectException_8012_MSG = "An exception occurs while deserializing the session attribute({0}). Value: {1}";

    public static int SessionAttributeNotSerializable_8001;

    public static int SessionAttributeSerializeException_8002;

    public static int DeserializeSessionObjectException_8012;

    static {
        ErrorMsgManager.init(JeusMessage_Session_Default.class);
    }
}
