/*
 * Supplies the session framework with Hazelcast-backed sessions: each allocateSession call builds
 * a new JeusHazelcastWebSession bound to the given servlet context configuration.
 */
package jeus.sessionmanager.servlet.impl.hazelcast.session;

import jeus.sessionmanager.servlet.session.factory.AbstractJeusWebSessionFactory;
import jeus.sessionmanager.servlet.spi.session.WebSession;
import jeus.sessionmanager.servlet.spi.session.config.ServletContextConfig;

public class JeusHazelcastWebSessionFactory extends AbstractJeusWebSessionFactory {


    @Override
    public WebSession allocateSession(ServletContextConfig servletContextConfig) {
        return new JeusHazelcastWebSession(servletContextConfig);
    }
}
