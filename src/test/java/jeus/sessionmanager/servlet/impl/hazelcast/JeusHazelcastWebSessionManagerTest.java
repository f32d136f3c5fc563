package jeus.sessionmanager.servlet.impl.hazelcast;

import static jeus.sessionmanager.servlet.spi.factory.WebSessionManagerFactory.SessionManagerType.DISTRIBUTED;
import static jeus.sessionmanager.servlet.spi.factory.WebSessionManagerFactory.SessionManagerType.STAND_ALONE;
import static org.junit.Assert.*;

import com.hazelcast.config.Config;
import com.hazelcast.config.JoinConfig;
import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.HazelcastInstance;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import jeus.descriptor.JEUSConfigurationRoot;
import jeus.descriptor.JEUSDomainDescriptor;
import jeus.descriptor.JEUSServerDescriptor;
import jeus.descriptor.sessioncluster.SessionClusterDescriptor;
import jeus.sessionmanager.servlet.JeusSessionManagerConstants;
import jeus.sessionmanager.servlet.impl.hazelcast.config.JeusHazelcastWebSessionManagerConfigImpl;
import jeus.sessionmanager.servlet.impl.standard.JeusStandardWebSessionManager;
import jeus.sessionmanager.servlet.session.JeusWebSession;
import jeus.sessionmanager.servlet.spi.WebSessionManagerServiceProvider;
import jeus.sessionmanager.servlet.spi.factory.WebSessionManagerFactory;
import jeus.sessionmanager.servlet.spi.session.WebSession;
import jeus.sessionmanager.stickyrouter.StickyRouter;
import jeus.util.server.JeusEnvironment;
import jeus.xml.binding.jeusDD.ClusterType;
import jeus.xml.binding.jeusDD.PropertiesType;
import jeus.xml.binding.jeusDD.PropertyType;
import jeus.xml.binding.jeusDD.SessionClusterType;

/**
 * Goes through the provider, its factory and the managers it makes, as the host does, against a
 * Hazelcast member of its own on 127.0.0.1.
 */
public class JeusHazelcastWebSessionManagerTest {
    /**
     * The time suffix gives each run its own cluster name, so the member and the managers made
     * here join only each other.
     */
    private static final String CLUSTER = "jeus-session-test-" + System.nanoTime();
    /**
     * Starts with no permits; the log handler adds one for each connection message.
     */
    private static final Semaphore connected = new Semaphore(0);
    /**
     * The handler may add to this list from threads other than the test's while a test reads or
     * clears it, which is why a copy-on-write list is used.
     */
    private static final List<String> messages = new CopyOnWriteArrayList<>();
    private static HazelcastInstance member;
    /**
     * host:port of the member, passed to managers as hazelcast-node.
     */
    private static String node;
    private static WebSessionManagerServiceProvider provider;
    private static WebSessionManagerFactory factory;

    @BeforeClass
    public static void startMember() {
        // Set before the instance is made, so the member's own logging is off from the start.
        System.setProperty("hazelcast.logging.type", "none");
        Config config = new Config().setClusterName(CLUSTER).setProperty("hazelcast.socket.bind.any", "false");
        config.getNetworkConfig().getInterfaces().setEnabled(true).addInterface("127.0.0.1");
        JoinConfig join = config.getNetworkConfig().getJoin();
        // With multicast and auto-detection off, the member looks for no peers and stays a cluster
        // of one.
        join.getMulticastConfig().setEnabled(false);
        join.getAutoDetectionConfig().setEnabled(false);
        member = Hazelcast.newHazelcastInstance(config);
        // The port is read from the running member rather than assumed, because Hazelcast moves to
        // the next free port when the default one is busy.
        node = "127.0.0.1:" + member.getCluster().getLocalMember().getAddress().getPort();
        // Lowers the logger to FINE so that records at that level reach the handler below.
        JeusSessionManagerConstants.HAZELCAST_SESSION_LOGGER.setLevel(Level.FINE);
        JeusSessionManagerConstants.HAZELCAST_SESSION_LOGGER.addHandler(new Handler() {
            public void publish(LogRecord record) {
                messages.add(record.getMessage());
                // The match is on a substring of the message, so any message that contains this
                // text counts as a connection.
                if (record.getMessage().contains("Hazelcast is connected")) {
                    connected.release();
                }
            }

            public void flush() {
            }

            public void close() {
            }
        });
        // Takes the first registered provider; setup fails if none is on the class path.
        provider = ServiceLoader.load(WebSessionManagerServiceProvider.class).findFirst().orElseThrow();
        factory = provider.createSessionManagerFactory();
        JeusEnvironment.setCurrentServerName("server1");
    }

    @After
    public void destroyManagers() {
        // Destroying every manager after each test leaves no scope behind for the next test.
        factory.destroyAllSessionManager();
    }

    @AfterClass
    public static void stopMember() {
        member.shutdown();
    }

    @Test
    public void makingManagers() throws Throwable {
        // The provider hands out one factory: asking again returns the same object.
        assertSame(factory, provider.createSessionManagerFactory());
        // Domain-wide with no cluster: STAND_ALONE gives the standard manager, and a DISTRIBUTED
        // manager gets the scope SHARED[DOMAIN_WIDE].
        configure(true, Map.of(), null, new Hashtable<>());
        assertEquals(JeusStandardWebSessionManager.class, create("plain", "server1", STAND_ALONE).getClass());
        assertEquals("SHARED[DOMAIN_WIDE]", configOf("app1").getScope());

        // Not domain-wide, with app1 configured on its own and the server in cluster c1: app1 gets
        // SPECIFIC[app1], another app gets "app2[c1]", and a scope equal to the current server
        // name, server1, gets SHARED[c1].
        configure(false, Map.of("app1", clusterType()), new ClusterType("c1"), new Hashtable<>());
        assertEquals("SPECIFIC[app1]", configOf("app1").getScope());
        assertEquals("app2[c1]", configOf("app2").getScope());
        assertEquals("SHARED[c1]", configOf("server1").getScope());

        configure(false, Map.of(), null, new Hashtable<>());
        // Neither domain-wide, configured on its own nor in a cluster, making a manager throws.
        assertThrows(RuntimeException.class, () -> configOf("app3"));

        configure(true, Map.of(), null, new Hashtable<>(), "hazelcast-node", node, "hazelcast-cluster", CLUSTER);
        JeusHazelcastWebSessionManager manager = started("client", "server1");
        assertTrue(factory.destroySessionManager("client"));
        // Destroying the manager also stops its Hazelcast instance.
        assertFalse(manager.hazelcastInstance.getLifecycleService().isRunning());
    }

    @Test
    public void settings() {
        // Server-level properties: a hazelcast-cluster value and an extra key.
        Hashtable<String, Object> serverLevel = new Hashtable<>(Map.of("hazelcast-cluster", "server-level", "extra", "x"));
        configure(true, Map.of(), null, serverLevel);
        JeusHazelcastWebSessionManagerConfigImpl config = configOf("defaults");
        // With no descriptor properties the defaults hold: node localhost:5701, cluster dev and
        // timeout 5000. The server-level hazelcast-cluster does not replace dev, yet the extra key
        // still comes through.
        assertEquals("localhost:5701", config.getProperty("hazelcast-node", String.class));
        assertEquals("dev", config.getProperty("hazelcast-cluster", String.class));
        assertEquals(Long.valueOf(5000), config.getProperty("hazelcast-connect-timeout", Long.class));
        assertEquals("x", config.getProperty("extra", String.class));

        // Descriptor properties win: the text "250" is read as the Long 250, and the cluster
        // becomes prod.
        configure(true, Map.of(), null, serverLevel, "hazelcast-connect-timeout", "250", "hazelcast-cluster", "prod");
        config = configOf("descriptor");
        assertEquals(Long.valueOf(250), config.getProperty("hazelcast-connect-timeout", Long.class));
        assertEquals("prod", config.getProperty("hazelcast-cluster", String.class));

        configure(true, Map.of(), null, serverLevel, "hazelcast-connect-timeout", "-1");
        // A negative timeout falls back to the default, 5000.
        assertEquals(Long.valueOf(5000), configOf("negative").getProperty("hazelcast-connect-timeout", Long.class));

        configure(true, Map.of(), null, serverLevel, "hazelcast-connect-timeout", "soon");
        // A timeout that is not a number makes creating the manager throw.
        assertThrows(NumberFormatException.class, () -> configOf("non-numeric"));
    }

    @Test
    public void sessionAcrossTwoManagers() throws Throwable {
        configure(true, Map.of(), null, new Hashtable<>(), "hazelcast-node", node, "hazelcast-cluster", CLUSTER);
        JeusHazelcastWebSessionManager one = started("one", "server1");
        JeusHazelcastWebSessionManager two = started("two", "server2");

        // The external id is the internal id plus ".server1", the routing id of manager one;
        // manager two, routed as server2, reads the session by that id.
        WebSession session = one.createSession();
        String id = session.getInternalId() + ".server1";
        session.setAttribute("color", "blue");
        session.setAttribute("size", 42);
        // Only these two attributes fail to come through: a value that is not serializable, and a
        // list holding one, both read back as null on the other manager.
        session.setAttribute("notSerializable", new Object());
        session.setAttribute("listOfNotSerializable", new ArrayList<>(List.of(new Object())));
        one.updateSession(session);

        WebSession read = two.getSession(id);
        assertEquals(session.getInternalId(), read.getInternalId());
        assertEquals("blue", read.getAttribute("color"));
        assertEquals(42, read.getAttribute("size"));
        assertNull(read.getAttribute("notSerializable"));
        assertNull(read.getAttribute("listOfNotSerializable"));

        // A removal only reaches the other manager after updateSession.
        session.removeAttribute("color");
        one.updateSession(session);
        assertNull(two.getSession(id).getAttribute("color"));

        one.destroySession(session);
        assertNull(one.getSession(id));
        assertNull(two.getSession(id));

        // With a one-second interval and a 1100 ms wait, the session has gone past its limit, and
        // the other manager no longer returns it.
        JeusWebSession expiring = (JeusWebSession) one.createSession();
        expiring.setMaxInactiveInterval(1);
        expiring.setAttribute("color", "red");
        one.updateSession(expiring);
        Thread.sleep(1100);
        assertNull(two.getSession(expiring.getInternalId() + ".server1"));
    }

    @Test
    public void topicMessageDropsOnlyAnotherServersCopy() throws Throwable {
        configure(true, Map.of(), null, new Hashtable<>(), "hazelcast-node", node, "hazelcast-cluster", CLUSTER);
        JeusHazelcastWebSessionManager manager = started("topic", "server1");
        // Both sessions are held in this manager's local table.
        String kept = manager.createSession().getInternalId();
        String dropped = manager.createSession().getInternalId();

        // The topic name is the scope, SHARED[DOMAIN_WIDE] here, followed by the REMOVE_EVENT
        // suffix.
        String topicName = "SHARED[DOMAIN_WIDE]" + JeusHazelcastWebSessionManagerConstants.REMOVE_EVENT;
        // Messages take the form "server:info:id". The one from server1, this manager's own
        // routing id, must leave its copy alone, while the one from server2 must drop it.
        member.<String>getTopic(topicName).publish("server1:info:" + kept);
        member.<String>getTopic(topicName).publish("server2:info:" + dropped);
        // Topic delivery is asynchronous, so the test checks every 50 ms for up to 10 seconds.
        long deadline = System.currentTimeMillis() + 10_000;
        while (manager.getLocalSession(dropped) != null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertNull(manager.getLocalSession(dropped));
        assertNotNull(manager.getLocalSession(kept));
    }

    @Test
    public void noMemberReachable() throws Throwable {
        int closedPort;
        // Takes a free port and closes it again, so nothing is listening there.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // A 1000 ms timeout keeps start short. This manager is started directly rather than
        // through started, as no connection message is expected.
        configure(true, Map.of(), null, new Hashtable<>(), "hazelcast-node", "127.0.0.1:" + closedPort,
                "hazelcast-connect-timeout", "1000");
        JeusHazelcastWebSessionManager manager = (JeusHazelcastWebSessionManager) create("unreachable", "server1", DISTRIBUTED);
        manager.start(null);

        WebSession session = manager.createSession();
        session.setAttribute("color", "blue");
        manager.updateSession(session);
        // With no member reachable, sessions still work locally, and an unknown id gives null.
        assertNull(manager.getSession("unknown.server2"));

        // Clearing first means that only messages logged while destroying the session are checked
        // for the [6208] prefix.
        messages.clear();
        manager.destroySession(session);
        assertFalse(messages.toString(), messages.stream().anyMatch(message -> message.startsWith("[6208]")));
    }

    /**
     * keyValues are key and value pairs in turn and become the domain's session cluster
     * properties. An odd count would index past the end in clusterType.
     */
    private static void configure(boolean domainWide, Map<String, SessionClusterType> specificScopes, ClusterType cluster,
            Hashtable<String, Object> serverProperties, String... keyValues) {
        SessionClusterDescriptor sessionCluster = new SessionClusterDescriptor(clusterType(keyValues), domainWide,
                specificScopes, serverProperties);
        JEUSConfigurationRoot.getInstance().setRuntimeDescriptors(new JEUSDomainDescriptor(sessionCluster),
                new JEUSServerDescriptor(cluster));
    }

    private static SessionClusterType clusterType(String... keyValues) {
        SessionClusterType type = new SessionClusterType();
        // With no pairs, no PropertiesType is set at all, which is the case in which the settings
        // test sees the defaults.
        if (keyValues.length > 0) {
            type.setProperties(new PropertiesType());
            for (int i = 0; i < keyValues.length; i += 2) {
                type.getProperties().getProperty().add(new PropertyType(keyValues[i], keyValues[i + 1]));
            }
        }
        return type;
    }

    private static Object create(String scope, String routingId, WebSessionManagerFactory.SessionManagerType type) {
        // The servlet context config carries a sticky router for routingId, which supplies the
        // suffix on external session ids.
        return factory.createWebSessionManager(scope,
                provider.createServletContextConfig(new StickyRouter(routingId), null, new ArrayList<>()), type);
    }

    private static JeusHazelcastWebSessionManagerConfigImpl configOf(String scope) {
        // The manager is read without being started, and its scope is destroyed straight away so
        // that later calls can use the same name again.
        JeusHazelcastWebSessionManagerConfigImpl config = ((JeusHazelcastWebSessionManager) create(scope, "server1", DISTRIBUTED)).managerConfig;
        factory.destroySessionManager(scope);
        return config;
    }

    private static JeusHazelcastWebSessionManager started(String scope, String routingId) throws Throwable {
        JeusHazelcastWebSessionManager manager = (JeusHazelcastWebSessionManager) create(scope, routingId, DISTRIBUTED);
        manager.start(null);
        // Fails if no connection message arrives within 30 seconds.
        assertTrue("manager connects", connected.tryAcquire(30, TimeUnit.SECONDS));
        return manager;
    }
}
