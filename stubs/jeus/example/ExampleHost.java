// Part of the stand-in for the host application server: a short example host that does the
// server's part for the session manager plug-in. It fills in the server's settings from its
// arguments (server name, then key=value session-cluster properties), loads the provider, makes
// and starts a DISTRIBUTED manager, and runs session commands read from standard input.
package jeus.example;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import java.util.ServiceLoader;

import jeus.descriptor.JEUSConfigurationRoot;
import jeus.descriptor.JEUSDomainDescriptor;
import jeus.descriptor.JEUSServerDescriptor;
import jeus.descriptor.sessioncluster.SessionClusterDescriptor;
import jeus.sessionmanager.servlet.spi.LifeCycle;
import jeus.sessionmanager.servlet.spi.WebSessionManager;
import jeus.sessionmanager.servlet.spi.WebSessionManagerServiceProvider;
import jeus.sessionmanager.servlet.spi.factory.WebSessionManagerFactory;
import jeus.sessionmanager.servlet.spi.session.WebSession;
import jeus.sessionmanager.stickyrouter.StickyRouter;
import jeus.util.server.JeusEnvironment;
import jeus.xml.binding.jeusDD.PropertiesType;
import jeus.xml.binding.jeusDD.PropertyType;
import jeus.xml.binding.jeusDD.SessionClusterType;

public class ExampleHost {
    private static final String USAGE = "commands: create | set ID NAME VALUE | get ID NAME | remove ID NAME | destroy ID | quit";

    public static void main(String[] args) throws Throwable {
        if (args.length == 0) {
            System.err.println("usage: ExampleHost SERVER_NAME [key=value ...]");
            System.exit(2);
        }
        String serverName = args[0];
        JeusEnvironment.setCurrentServerName(serverName);
        PropertiesType properties = new PropertiesType();
        for (int i = 1; i < args.length; i++) {
            String[] keyValue = args[i].split("=", 2);
            properties.getProperty().add(new PropertyType(keyValue[0], keyValue.length > 1 ? keyValue[1] : ""));
        }
        SessionClusterType sessionClusterType = new SessionClusterType();
        sessionClusterType.setProperties(properties);
        JEUSConfigurationRoot.getInstance().setRuntimeDescriptors(
                new JEUSDomainDescriptor(new SessionClusterDescriptor(sessionClusterType, true, Map.of(), new Hashtable<>())),
                new JEUSServerDescriptor(null));

        WebSessionManagerServiceProvider provider = ServiceLoader.load(WebSessionManagerServiceProvider.class)
                .findFirst().orElseThrow(() -> new IllegalStateException("no session manager provider registered"));
        StickyRouter router = new StickyRouter(serverName);
        WebSessionManagerFactory factory = provider.createSessionManagerFactory();
        WebSessionManager manager = factory.createWebSessionManager("example",
                provider.createServletContextConfig(router, null, new ArrayList<>()),
                WebSessionManagerFactory.SessionManagerType.DISTRIBUTED);
        ((LifeCycle) manager).start(null);
        System.out.println(serverName + " started; " + USAGE);

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            String[] words = line.trim().split("\\s+", 4);
            String command = words[0];
            if (command.equals("quit")) {
                break;
            } else if (command.isEmpty()) {
                continue;
            } else if (command.equals("create") && words.length == 1) {
                System.out.println(router.attach(manager.createSession().getInternalId()));
                continue;
            }
            int arity = command.equals("set") ? 4 : command.equals("destroy") ? 2 : 3;
            if (!command.matches("set|get|remove|destroy") || words.length != arity) {
                System.out.println("malformed: " + line + "; " + USAGE);
                continue;
            }
            WebSession session = manager.getSession(words[1]);
            if (session == null) {
                System.out.println("unknown session " + words[1]);
            } else if (command.equals("get")) {
                System.out.println(words[2] + " = " + session.getAttribute(words[2]));
            } else if (command.equals("destroy")) {
                manager.destroySession(session);
                System.out.println("destroyed " + words[1]);
            } else {
                if (command.equals("set")) {
                    session.setAttribute(words[2], words[3]);
                } else {
                    session.removeAttribute(words[2]);
                }
                manager.updateSession(session);
                System.out.println("ok");
            }
        }
        factory.destroyAllSessionManager();
    }
}
