/*
 * Declares the log message catalogue for the Hazelcast session module. Each message is a triple of
 * a Level, a text template and a public int id, and the number in each name groups it: properties
 * (6000), connections (6100), session lookup and writes (6200) and map events (6300). The shown
 * factory uses a sibling catalogue this way: it checks the Level with isLoggable, then logs the
 * id.
 */
package jeus.sessionmanager.message;

import java.util.logging.Level;

import jeus.util.logging.message.ErrorMsgManager;
import jeus.util.message.JeusMessage;

public class JeusMessage_Session_Hazelcast extends JeusMessage {
    /**
     * Module tag for this catalogue. It is the only String here with no placeholders, and it has
     * no Level or id of its own.
     */
    public static final String moduleName = "H_SESSION";

    /**
     * A LEVEL is the threshold a logger must allow before the message is worth building. Under
     * java.util.logging's default INFO threshold, FINE entries like this one stay hidden.
     */
    public static final Level ApplyPropertySessionStorage_6000_LEVEL = Level.FINE;

    /**
     * Templates use MessageFormat-style {0}, {1} placeholders, so the arguments given at log time
     * must match in count and order; here that is a property key, then its value.
     */
    public static final String ApplyPropertySessionStorage_6000_MSG = "Apply property(target cluster setting). Key: {0}, Value: {1}.";

    public static final Level ApplyPropertySessionServer_6001_LEVEL = Level.FINE;

    public static final String ApplyPropertySessionServer_6001_MSG = "Apply property( session cluster setting or default). Key: {0}, Value: {1}.";

    /**
     * In the connection group, {0} comes first as a prefix before the colon, and {1} carries the
     * cluster or connection info.
     */
    public static final Level Connected_6100_LEVEL = Level.INFO;

    public static final String Connected_6100_MSG = "{0}: Hazelcast is connected. Cluster is {1}.";

    public static final Level ConnectionActivated_6101_LEVEL = Level.FINE;

    public static final String ConnectionActivated_6101_MSG = "{0}: Hazelcast connection is activated. Info: {1}";

    public static final Level Disconnected_6102_LEVEL = Level.INFO;

    public static final String Disconnected_6102_MSG = "{0}: Hazelcast connection is disconnected. Info: {1}";

    public static final Level ConnectionDeactivated_6103_LEVEL = Level.FINE;

    public static final String ConnectionDeactivated_6103_MSG = "{0}: Hazelcast connection is deactivated. Info: {1}";

    /**
     * Connection failures and exceptions (6104, 6108) use WARNING, the highest level in this
     * catalogue, so they still show when INFO is filtered out.
     */
    public static final Level ConnectionFailed_6104_LEVEL = Level.WARNING;

    public static final String ConnectionFailed_6104_MSG = "{0}: Unable to connect to cluster({1}).";

    public static final Level InitialzeConnection_6105_LEVEL = Level.INFO;

    public static final String InitialzeConnection_6105_MSG = "{0}: Initializing Hazelcast connection.";

    public static final Level InitializeForSub_6106_LEVEL = Level.INFO;

    public static final String InitializeForSub_6106_MSG = "{0}: Initializing Hazelcast connection for subscription.";

    public static final Level InitializeForPub_6107_LEVEL = Level.INFO;

    public static final String InitializeForPub_6107_MSG = "{0}: Initializing Hazelcast connection for publication.";

    public static final Level ExceptionConnection_6108_LEVEL = Level.WARNING;

    public static final String ExceptionConnection_6108_MSG = "{0}: An exception occurs while connecting to Hazelcast.";

    /**
     * The lookup and write group covers found locally, found in Hazelcast, valid, skipped while
     * unreachable, missing, and success or failure of update and remove. In these, {1} is the
     * session id.
     */
    public static final Level FoundSession_6200_LEVEL = Level.FINE;

    public static final String FoundSession_6200_MSG = "{0}: Finding the session({1}) and it was found locally.";

    public static final Level FoundSessionFromServer_6201_LEVEL = Level.FINE;

    public static final String FoundSessionFromServer_6201_MSG = "{0}: Finding the session({1}) and it was found from hazelcast.";

    public static final Level SessionValid_6202_LEVEL = Level.FINE;

    public static final String SessionValid_6202_MSG = "{0}: The session({1}) is valid.";

    public static final Level SkipSessionFind_6203_LEVEL = Level.FINE;

    public static final String SkipSessionFind_6203_MSG = "{0}: Skipping session finding(id:{1}) because Hazelcast connection is not reachable.";

    public static final Level SkipSessionUpdate_6204_LEVEL = Level.FINE;

    public static final String SkipSessionUpdate_6204_MSG = "{0}: Skipping session update(id:{1}) because Hazelcast connection is not reachable.";

    public static final Level SessionNotExist_6205_LEVEL = Level.FINE;

    public static final String SessionNotExist_6205_MSG = "{0}: The session({1}) does not exist anywhere.";

    public static final Level SuccessSessionUpdate_6206_LEVEL = Level.FINE;

    public static final String SuccessSessionUpdate_6206_MSG = "{0}: Success to update session(id:{1}) to hazelcast.";

    public static final Level FailSessionUpdate_6207_LEVEL = Level.FINE;

    public static final String FailSessionUpdate_6207_MSG = "{0}: Fail to update session(id:{1}) to hazelcast.";

    public static final Level SuccessSessionRemove_6208_LEVEL = Level.FINE;

    public static final String SuccessSessionRemove_6208_MSG = "{0}: Success to remove session (id:{1}) from hazelcast.";

    public static final Level FailSessionRemove_6209_LEVEL = Level.FINE;

    public static final String FailSessionRemove_6209_MSG = "{0}: Fail to remove session (id:{1}) from hazelcast.";

    /**
     * Invalidation (6210), exceptions (6211) and failed reads (6212) log at INFO, above the FINE
     * success and fail pairs listed before them.
     */
    public static final Level SessionWillInvalidate_6210_LEVEL = Level.INFO;

    public static final String SessionWillInvalidate_6210_MSG = "{0}: A Hazelcast exception occurs. The session {1} will be invalidated.";

    public static final Level ExceptionOccur_6211_LEVEL = Level.INFO;

    public static final String ExceptionOccur_6211_MSG = "{0}: : An exception occurs.";

    public static final Level FailGetSession_6212_LEVEL = Level.INFO;

    public static final String FailGetSession_6212_MSG = "{0}: Fail to get session({1}) from Hazelcast.";

    /**
     * The evict (6300) and remove (6302) templates read the same, so only the id and the level
     * (FINEST here, FINE for 6302) tell them apart.
     */
    public static final Level ReceiveEvictEvent_6300_LEVEL = Level.FINEST;

    public static final String ReceiveEvictEvent_6300_MSG = "{0}: The session({1}) was removed from hazelcast.";

    public static final Level ReceiveExpiredEvent_6301_LEVEL = Level.FINE;

    public static final String ReceiveExpiredEvent_6301_MSG = "{0}: The session({1}) was removed from hazelcast because session is expired.";

    public static final Level ReceiveRemoveEvent_6302_LEVEL = Level.FINE;

    public static final String ReceiveRemoveEvent_6302_MSG = "{0}: The session({1}) was removed from hazelcast.";

    public static final Level CacheSessionRemoved_6303_LEVEL = Level.FINE;

    public static final String CacheSessionRemoved_6303_MSG = "{0}: The cached session(id={1})  was removed.";

    public static final Level MessageNotHandle_6304_LEVEL = Level.INFO;

    /**
     * This is the only template without a leading {0} prefix. Its single argument is the message
     * that could not be handled.
     */
    public static final String MessageNotHandle_6304_MSG = "This message({0}) could not be handled.";

    /**
     * The int ids have no initializer and are not final, so each starts at 0. The String templates
     * are compile-time constants inlined into callers, but reading an id or a Level from another
     * class initializes this class and runs its static block first.
     */
    public static int ApplyPropertySessionStorage_6000;

    public static int ApplyPropertySessionServer_6001;

    public static int Connected_6100;

    public static int ConnectionActivated_6101;

    public static int Disconnected_6102;

    public static int ConnectionDeactivated_6103;

    public static int ConnectionFailed_6104;

    public static int InitialzeConnection_6105;

    public static int InitializeForSub_6106;

    public static int InitializeForPub_6107;

    public static int ExceptionConnection_6108;

    public static int FoundSession_6200;

    public static int FoundSessionFromServer_6201;

    public static int SessionValid_6202;

    public static int SkipSessionFind_6203;

    public static int SkipSessionUpdate_6204;

    public static int SessionNotExist_6205;

    public static int SuccessSessionUpdate_6206;

    public static int FailSessionUpdate_6207;

    public static int SuccessSessionRemove_6208;

    public static int FailSessionRemove_6209;

    public static int SessionWillInvalidate_6210;

    public static int ExceptionOccur_6211;

    public static int FailGetSession_6212;

    public static int ReceiveEvictEvent_6300;

    public static int ReceiveExpiredEvent_6301;

    public static int ReceiveRemoveEvent_6302;

    public static int CacheSessionRemoved_6303;

    public static int MessageNotHandle_6304;

    static {
        // Static initializers run in textual order, so this runs once, after every field above,
        // and hands the class to ErrorMsgManager.init.
        ErrorMsgManager.init(JeusMessage_Session_Hazelcast.class);
    }
}
