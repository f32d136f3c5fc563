// Stand-in for the host application server's WebSessionManagerFactory: makes and destroys the
// session manager of each scope.
package jeus.sessionmanager.servlet.spi.factory;

import jeus.sessionmanager.servlet.spi.WebSessionManager;
import jeus.sessionmanager.servlet.spi.session.config.ServletContextConfig;

public interface WebSessionManagerFactory {
    enum SessionManagerType {
        STAND_ALONE, DISTRIBUTED
    }

    WebSessionManager createWebSessionManager(String scope, ServletContextConfig sessionConfig, SessionManagerType type);

    boolean destroySessionManager(String scope);

    void destroyAllSessionManager();
}
