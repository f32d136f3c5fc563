// Stand-in for the host application server's StandardWebSessionFactory: allocates plain sessions.
package jeus.sessionmanager.servlet.impl.standard.session;

import jeus.sessionmanager.servlet.session.JeusWebSession;
import jeus.sessionmanager.servlet.session.factory.AbstractJeusWebSessionFactory;
import jeus.sessionmanager.servlet.spi.session.WebSession;
import jeus.sessionmanager.servlet.spi.session.config.ServletContextConfig;

public class StandardWebSessionFactory extends AbstractJeusWebSessionFactory {
    public WebSession allocateSession(ServletContextConfig servletContextConfig) {
        return new JeusWebSession(servletContextConfig);
    }
}
