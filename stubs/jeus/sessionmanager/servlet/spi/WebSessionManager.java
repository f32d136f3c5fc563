// Stand-in for the host application server's WebSessionManager: the session calls the host makes
// while it serves requests.
package jeus.sessionmanager.servlet.spi;

import jeus.sessionmanager.servlet.spi.session.WebSession;

public interface WebSessionManager {
    WebSession createSession();

    /**
     * Null when the session is unknown.
     */
    WebSession getSession(String externalSessionId);

    /**
     * Called when a request that used the session ends.
     */
    void updateSession(WebSession session);

    void destroySession(WebSession session);
}
