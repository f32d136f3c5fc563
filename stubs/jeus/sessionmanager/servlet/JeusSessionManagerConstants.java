// Stand-in for the host application server's JeusSessionManagerConstants: the session loggers.
package jeus.sessionmanager.servlet;

import jeus.util.logging.JeusLogger;

public class JeusSessionManagerConstants {
    public static final JeusLogger SESSION_LOGGER = JeusLogger.getJeusLogger("jeus.session");

    public static final JeusLogger HAZELCAST_SESSION_LOGGER = JeusLogger.getJeusLogger("jeus.session.hazelcast");
}
