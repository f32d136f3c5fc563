// Stand-in for the host application server's JeusStandardWebSessionManager: the public calls go
// through the do* hooks, which keep sessions in the local table only (the STAND_ALONE manager).
package jeus.sessionmanager.servlet.impl.standard;

import java.util.UUID;

import jeus.sessionmanager.servlet.config.SessionManagerConfig;
import jeus.sessionmanager.servlet.session.JeusWebSession;
import jeus.sessionmanager.servlet.session.factory.SessionFactory;
import jeus.sessionmanager.servlet.spi.LifeCycle;
import jeus.sessionmanager.servlet.spi.WebSessionManager;
import jeus.sessionmanager.servlet.spi.session.WebSession;
import jeus.sessionmanager.servlet.spi.session.config.ServletContextConfig;

public class JeusStandardWebSessionManager implements WebSessionManager, LifeCycle {
    private final String name;
    protected SessionFactory sessionFactory;
    protected ServletContextConfig sessionConfig;
    private final SessionManagerConfig sessionManagerConfig;
    protected final SessionStation localStation = new SessionStation();

    public JeusStandardWebSessionManager(String name, SessionFactory sessionFactory, ServletContextConfig sessionConfig,
            SessionManagerConfig sessionManagerConfig) {
        this.name = name;
        this.sessionFactory = sessionFactory;
        this.sessionConfig = sessionConfig;
        this.sessionManagerConfig = sessionManagerConfig;
    }

    public String getName() {
        return name;
    }

    /**
     * Holds no colon.
     */
    public String getInfo() {
        return getClass().getSimpleName() + "[" + name + "]";
    }

    public int getMaxInactiveInterval() {
        return sessionManagerConfig.getSessionTimeout();
    }

    public void start(Object[] params) throws Throwable {
        doStart(params);
    }

    public void stop() throws Throwable {
        doStop(null);
    }

    public WebSession createSession() {
        return doCreateSession(sessionConfig, UUID.randomUUID().toString().replace("-", ""));
    }

    public WebSession getSession(String externalSessionId) {
        return doGetSession(externalSessionId);
    }

    public void updateSession(WebSession session) {
        doUpdateSession(session, false);
    }

    public void destroySession(WebSession session) {
        doDestroySession(session);
    }

    public void addSession(String sessionId, WebSession session) {
        localStation.put(sessionId, session);
    }

    public JeusWebSession getLocalSession(String sessionId) {
        return (JeusWebSession) localStation.get(sessionId);
    }

    public WebSession removeSession(String sessionId) {
        return localStation.removeSession(sessionId);
    }

    public boolean validate(JeusWebSession session) {
        return session != null && !session.isExpired();
    }

    protected void doStart(Object[] params) throws Throwable {
    }

    protected void doStop(Object[] params) throws Throwable {
    }

    protected WebSession doCreateSession(ServletContextConfig servletContextConfig, String sessionId) {
        JeusWebSession session = (JeusWebSession) sessionFactory.createSession(servletContextConfig);
        long creationTime = System.currentTimeMillis();
        session.setSessionId(sessionId);
        session.initializeTimes(creationTime, creationTime, creationTime, getMaxInactiveInterval());
        session.setNewStatus(true);
        addSession(sessionId, session);
        return session;
    }

    protected WebSession doGetSession(String externalSessionId) {
        JeusWebSession session = getLocalSession(sessionConfig.getStickyRouter().strip(externalSessionId));
        return validate(session) ? session : null;
    }

    protected void doDestroySession(WebSession session) {
        removeSession(session.getInternalId());
    }

    protected void doUpdateSession(WebSession session, boolean synchronousSending) {
    }

    protected void doScavenge() {
    }
}
