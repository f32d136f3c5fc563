// Stand-in for the host application server's WebSessionManagerServiceProvider: the service the
// host loads with java.util.ServiceLoader to get a session manager factory.
package jeus.sessionmanager.servlet.spi;

import java.util.EventListener;
import java.util.List;

import javax.servlet.ServletContext;

import jeus.sessionmanager.servlet.spi.factory.WebSessionManagerFactory;
import jeus.sessionmanager.servlet.spi.session.config.ServletContextConfig;
import jeus.sessionmanager.stickyrouter.StickyRouter;

public interface WebSessionManagerServiceProvider {
    ServletContextConfig createServletContextConfig(StickyRouter stickyRouter, ServletContext servletContext,
            List<EventListener> eventListeners);

    WebSessionManagerFactory createSessionManagerFactory();
}
