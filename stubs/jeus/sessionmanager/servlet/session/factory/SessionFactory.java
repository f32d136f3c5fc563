// Stand-in for the host application server's SessionFactory: makes the sessions of a manager.
package jeus.sessionmanager.servlet.session.factory;

import jeus.sessionmanager.servlet.spi.session.WebSession;
import jeus.sessionmanager.servlet.spi.session.config.ServletContextConfig;

public interface SessionFactory {
    WebSession createSession(ServletContextConfig servletContextConfig);
}
