// Stand-in for the host application server's JeusEnvironment: the name this server was started
// with, set by the host at start-up.
package jeus.util.server;

public class JeusEnvironment {
    private static volatile String currentServerName;

    public static String getCurrentServerName() {
        return currentServerName;
    }

    public static void setCurrentServerName(String serverName) {
        currentServerName = serverName;
    }
}
