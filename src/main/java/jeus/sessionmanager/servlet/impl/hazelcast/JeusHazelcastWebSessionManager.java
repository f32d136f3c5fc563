/*
 * Keeps servlet sessions in a Hazelcast distributed map, layered over the standard local session
 * store. doStart schedules a task that creates a client, map and topic, and the task retries every
 * 10 seconds while no client is running. The fields are volatile because that task and request
 * threads share them. A lookup tries the local store first and then the map. A session fetched
 * from the map is cached locally and its id is published on the topic. Updates write the session
 * into the map with the configured timeout, destroys remove it, and local scavenging does nothing.
 */
package jeus.sessionmanager.servlet.impl.hazelcast;

import com.hazelcast.client.HazelcastClient;
import com.hazelcast.client.config.ClientConfig;
import com.hazelcast.client.config.ConnectionRetryConfig;
import com.hazelcast.core.HazelcastInstance;
import com.hazelcast.map.IMap;
import com.hazelcast.topic.ITopic;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import jeus.sessionmanager.servlet.impl.hazelcast.config.JeusHazelcastWebSessionManagerConfigImpl;
import jeus.sessionmanager.servlet.impl.hazelcast.listener.JeusHazelcastWebSessionEventListener;
import jeus.sessionmanager.servlet.impl.hazelcast.listener.JeusHazelcastWebSessionMessageListener;
import jeus.sessionmanager.servlet.impl.hazelcast.session.JeusHazelcastWebSession;
import jeus.sessionmanager.servlet.impl.standard.JeusStandardWebSessionManager;
import jeus.sessionmanager.servlet.session.JeusWebSession;
import jeus.sessionmanager.servlet.session.factory.SessionFactory;
import jeus.sessionmanager.servlet.spi.session.WebSession;
import jeus.sessionmanager.servlet.spi.session.config.ServletContextConfig;
import jeus.sessionmanager.stickyrouter.StickyRouter;
import jeus.util.logging.JeusLogger;
import jeus.util.pool.ScheduledExecutor;
import jeus.util.server.JeusEnvironment;

import static jeus.sessionmanager.message.JeusMessage_Session_Hazelcast.*;
import static jeus.sessionmanager.servlet.JeusSessionManagerConstants.HAZELCAST_SESSION_LOGGER;
import static jeus.sessionmanager.servlet.impl.hazelcast.config.JeusHazelcastWebSessionManagerProperties.*;
import static jeus.sessionmanager.servlet.impl.hazelcast.JeusHazelcastWebSessionManagerConstants.HAZELCAST_KEY_SEPARATOR;

public class JeusHazelcastWebSessionManager extends JeusStandardWebSessionManager {
    protected static final JeusLogger logger = HAZELCAST_SESSION_LOGGER;
    /**
     * Read without locks by request threads and written by the connection task; it stays null
     * until the first connect succeeds.
     */
    volatile HazelcastInstance hazelcastInstance;
    /**
     * Keyed by internal session id; the map's name is the configured scope.
     */
    volatile IMap<String, JeusHazelcastWebSession> hazelcastMap;
    /**
     * Named scope plus the remove-event suffix; its messages are server name, manager info and
     * session id joined by the key separator.
     */
    volatile ITopic<String> topic;
    protected JeusHazelcastWebSessionManagerConfigImpl managerConfig;
    private final ScheduledExecutor executor = ScheduledExecutor.getInstance();
    /**
     * Handle of the reconnect task; non-null means doStart has scheduled it, and doStop cancels
     * and clears it.
     */
    private ScheduledFuture connectionFuture;

    public JeusHazelcastWebSessionManager(String name, SessionFactory sessionFactory, ServletContextConfig sessionConfig, JeusHazelcastWebSessionManagerConfigImpl managerConfig) {
        super(name, sessionFactory, sessionConfig, managerConfig);
        // Kept with its Hazelcast-specific type so doStart can read the cluster, node and timeout
        // properties.
        this.managerConfig = managerConfig;
    }

    @Override
    protected void doStart(Object[] param) throws Throwable {
        // The scope names both the map and the topic, so managers with the same scope share
        // sessions.
        String scope = managerConfig.getScope();
        ClientConfig clientConfig = new ClientConfig();
        String clusterName = managerConfig.getProperty(HAZELCAST_CLUSTER, String.class);
        ConnectionRetryConfig connectionRetryConfig = clientConfig.getConnectionStrategyConfig().getConnectionRetryConfig();
        connectionRetryConfig.setClusterConnectTimeoutMillis(managerConfig.getProperty(HAZELCAST_TIMEOUT, Long.class));
        clientConfig.setClusterName(clusterName);
        clientConfig.getNetworkConfig().addAddress(managerConfig.getProperty(HAZELCAST_NODE, String.class));
        // This guard prevents a second scheduled task if doStart runs again without a doStop in
        // between.
        if(connectionFuture == null) {
            // (Re)connects every 10 seconds while no running client exists
            connectionFuture = executor.scheduleWithFixedDelay(() -> {
                // Skips the attempt while a client is live; a client that has shut down fails
                // isRunning, so the next tick reconnects.
                if (hazelcastInstance != null && hazelcastInstance.getLifecycleService().isRunning()) {
                    return;
                }
                try {
                    // The instance is set after its map and topic, so a request that sees it running sees them too.
                    HazelcastInstance instance = HazelcastClient.newHazelcastClient(clientConfig);
                    hazelcastMap = instance.getMap(scope);
                    topic = instance.getTopic(scope + JeusHazelcastWebSessionManagerConstants.REMOVE_EVENT);
                    hazelcastInstance = instance;
                    // Listeners are registered only after the instance is published; the false
                    // argument asks Hazelcast for entry events without values.
                    topic.addMessageListener(new JeusHazelcastWebSessionMessageListener(this));
                    hazelcastMap.addEntryListener(new JeusHazelcastWebSessionEventListener(this), false);
                    if (logger.isLoggable(Connected_6100_LEVEL))
                        logger.log(Connected_6100_LEVEL, Connected_6100, getInfo(), clusterName);

                } catch (Exception e) {
                    if (logger.isLoggable(ConnectionFailed_6104_LEVEL))
                        logger.log(ConnectionFailed_6104_LEVEL, ConnectionFailed_6104, getInfo(), clusterName);
                    // A failure is only logged and the task stays scheduled, because an exception
                    // escaping the lambda would suppress every later run of
                    // scheduleWithFixedDelay.
                    e.printStackTrace();
                }
            }, 0, 10, TimeUnit.SECONDS);
        }
    }

    @Override
    protected void doStop(Object[] param) throws Throwable {
        if (connectionFuture != null) {
            // With false, a connect attempt already in progress is allowed to finish instead of
            // being interrupted.
            connectionFuture.cancel(false);
            connectionFuture = null;
        }
        if (hazelcastInstance != null) hazelcastInstance.shutdown();
    }

    @Override
    protected WebSession doCreateSession(ServletContextConfig servletContextConfig, String sessionId) {
        JeusHazelcastWebSession session = (JeusHazelcastWebSession) sessionFactory.createSession(servletContextConfig);

        long creationTime = System.currentTimeMillis();
        session.setSessionId(sessionId);
        // At creation the previous id is the same as the current id.
        session.setPreviousSessionId(sessionId);
        // Creation time, last access and this access all start at the same timestamp.
        session.initializeTimes(creationTime, creationTime, creationTime, getMaxInactiveInterval());
        session.setNewStatus(true);

        // The session is stored only locally here; it reaches the map on a later update that needs
        // one.
        addSession(sessionId, session);

        return session;
    }

    @Override
    protected WebSession doGetSession(String externalSessionId) {
        StickyRouter router = sessionConfig.getStickyRouter();
        // Removes the routing part, leaving the id used as the local and map key.
        String internalSessionId = router.strip(externalSessionId);
        JeusWebSession jeusWebSession = getLocalSession(internalSessionId);
        // A local hit needs a valid session and a routing id that matches this server; otherwise
        // the code falls through to the map even if a local copy exists.
        if (validate(jeusWebSession) && router.isRoutingIdMatched(externalSessionId)) {
            if (logger.isLoggable(FoundSession_6200_LEVEL))
                logger.log(FoundSession_6200_LEVEL, FoundSession_6200, getInfo(), externalSessionId);
            return jeusWebSession;
        }

        if (hazelcastInstance != null && hazelcastInstance.getLifecycleService().isRunning()) {
            try {
                JeusHazelcastWebSession hazelcastSession = hazelcastMap.get(internalSessionId);
                if (hazelcastSession != null) {
                    if (logger.isLoggable(FoundSessionFromServer_6201_LEVEL))
                        logger.log(FoundSessionFromServer_6201_LEVEL, FoundSessionFromServer_6201, getInfo(), internalSessionId);
                    // The session read from the map gets this manager's context config before
                    // validate runs.
                    hazelcastSession.setServletContextConfig(sessionConfig);
                    if (validate(hazelcastSession)) {
                        if (logger.isLoggable(SessionValid_6202_LEVEL))
                            logger.log(SessionValid_6202_LEVEL, SessionValid_6202, getInfo(), internalSessionId);
                        addSession(hazelcastSession.getInternalId(), hazelcastSession);
                        // For server "s1", info "app" and id "abc", the message is "s1:app:abc".
                        topic.publish(JeusEnvironment.getCurrentServerName() + HAZELCAST_KEY_SEPARATOR + getInfo() + HAZELCAST_KEY_SEPARATOR + hazelcastSession.getInternalId());

                        return hazelcastSession;
                    }
                }
            } catch (Exception e) {
                if (logger.isLoggable(FailGetSession_6212_LEVEL))
                    logger.log(FailGetSession_6212_LEVEL, FailGetSession_6212, getInfo(), internalSessionId);

                e.printStackTrace();
                // A map failure returns null directly and skips the not-exist log below.
                return null;
            }
        } else {
            if (logger.isLoggable(SkipSessionFind_6203_LEVEL))
                logger.log(SkipSessionFind_6203_LEVEL, SkipSessionFind_6203, getInfo(), internalSessionId);
        }

        if (logger.isLoggable(SessionNotExist_6205_LEVEL))
            logger.log(SessionNotExist_6205_LEVEL, SessionNotExist_6205, getInfo(), internalSessionId);

        return null;
    }

    @Override
    protected void doDestroySession(WebSession session) {
        // Local removal happens first; if the map removal then fails, the exception is logged and
        // the local removal stays.
        super.doDestroySession(session);
        try {
            hazelcastMap.remove(session.getInternalId());
            if (logger.isLoggable(SuccessSessionRemove_6208_LEVEL))
                logger.log(SuccessSessionRemove_6208_LEVEL, SuccessSessionRemove_6208, getInfo(), session.getInternalId());
        } catch (Exception e) {
            if (logger.isLoggable(FailSessionRemove_6209_LEVEL))
                logger.log(FailSessionRemove_6209_LEVEL, FailSessionRemove_6209, getInfo(), session.getInternalId());

            e.printStackTrace();
        }
    }

    @Override
    public WebSession removeSession(String sessionId) {
        // This removes the session only from the local station and leaves the map entry in place,
        // unlike doDestroySession.
        return (WebSession) localStation.removeSession(sessionId);
    }

    @Override
    protected void doUpdateSession(WebSession session, boolean synchronousSending) {
        // Expired sessions are never written back to the map.
        if (session.isExpired()) {
            return;
        }

        JeusHazelcastWebSession hazelcastWebSession = (JeusHazelcastWebSession) session;

        // Only asynchronous sends write to the map; when synchronousSending is true this method
        // does nothing more.
        if (!synchronousSending) {
            if (hazelcastInstance == null || !hazelcastInstance.getLifecycleService().isRunning()) {
                if (logger.isLoggable(SkipSessionUpdate_6204_LEVEL))
                    logger.log(SkipSessionUpdate_6204_LEVEL, SkipSessionUpdate_6204, getInfo(), hazelcastWebSession.getInternalId());

                return;
            }
            if (session.isNeedUpdate()) {
                // Locking on the session's delta serializes concurrent writes of the same session
                // object.
                synchronized (hazelcastWebSession.delta) {
                    try {
                        hazelcastWebSession.setLastAccessedTime(session.getLastAccessedTime());
                        // The entry's TTL is the configured session timeout in seconds, renewed by
                        // each put.
                        hazelcastMap.put(hazelcastWebSession.getInternalId(), hazelcastWebSession, managerConfig.getSessionTimeout(), TimeUnit.SECONDS);
                        if (logger.isLoggable(SuccessSessionUpdate_6206_LEVEL))
                            logger.log(SuccessSessionUpdate_6206_LEVEL, SuccessSessionUpdate_6206, getInfo(), session.getInternalId());
                    } catch (Exception e) {
                        if (logger.isLoggable(FailSessionUpdate_6207_LEVEL))
                            logger.log(FailSessionUpdate_6207_LEVEL, FailSessionUpdate_6207, getInfo(), session.getInternalId());

                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    protected void doScavenge() {
        // Nothing is swept locally here.
        return;
    }

    @Override
    public String toString() {
        return "JeusHazelcastWebSessionManager[" + getName() + "]";
    }
}
