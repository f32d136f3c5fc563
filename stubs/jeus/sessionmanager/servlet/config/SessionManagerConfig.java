// Stand-in for the host application server's SessionManagerConfig: a session manager's settings.
package jeus.sessionmanager.servlet.config;

public interface SessionManagerConfig {
    /**
     * In seconds.
     */
    int getSessionTimeout();
}
