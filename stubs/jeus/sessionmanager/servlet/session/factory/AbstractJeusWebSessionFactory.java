// Stand-in for the host application server's AbstractJeusWebSessionFactory: createSession hands on to
// the allocateSession of each session type.
package jeus.sessionmanager.servlet.session.factory;

import jeus.sessionmanager.servlet.spi.session.WebSession;
import jeus.sessionmanager.servlet.spi.session.config.ServletContextConfig;

public abstract class AbstractJeusWebSessionFactory implements SessionFactory {
    public WebSession createSession(ServletContextConfig servletContextConfig) {
        return allocateSession(servletContextConfig);
    }

    public abstract WebSession allocateSession(ServletContextConfig servletContextConfig);
}
