/*
 * Supplies a session manager service provider: it builds a per-context configuration from a sticky
 * router, servlet context and listeners, and returns one shared session manager factory.
 */
package jeus.sessionmanager.servlet.provider;

import java.util.EventListener;
import java.util.List;

import javax.servlet.ServletContext;

import jeus.sessionmanager.servlet.impl.JeusHazelcastSessionManagerFactory;
import jeus.sessionmanager.servlet.session.config.ServletContextConfigImpl;
import jeus.sessionmanager.servlet.spi.WebSessionManagerServiceProvider;
import jeus.sessionmanager.servlet.spi.factory.WebSessionManagerFactory;
import jeus.sessionmanager.servlet.spi.session.config.ServletContextConfig;
import jeus.sessionmanager.stickyrouter.StickyRouter;

public class JeusHazelcastWebSessionManagerProvider implements WebSessionManagerServiceProvider {
    /**
     * Created once when the class loads, so every provider instance and every call share this
     * factory and any state it holds.
     */
    private static JeusHazelcastSessionManagerFactory managerFactorySingleTon = new JeusHazelcastSessionManagerFactory();
    public ServletContextConfig createServletContextConfig(StickyRouter stickyRouter, ServletContext servletContext,
                                                           List<EventListener> eventListeners) {

        // Each call builds a new config object; nothing is cached here.
        return new ServletContextConfigImpl(stickyRouter, servletContext, eventListeners);
    }

    @Override
    public WebSessionManagerFactory createSessionManagerFactory() {
        return managerFactorySingleTon;
    }
}
