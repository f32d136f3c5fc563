// Stand-in for the host application server's local session table of a manager.
package jeus.sessionmanager.servlet.impl.standard;

import java.util.concurrent.ConcurrentHashMap;

import jeus.sessionmanager.servlet.spi.session.WebSession;

public class SessionStation extends ConcurrentHashMap<String, WebSession> {
    public WebSession removeSession(String sessionId) {
        return remove(sessionId);
    }
}
