// Stand-in for the host application server's StandardSessionManagerConfigImpl: the standard
// manager's settings, with the servlet default session timeout.
package jeus.sessionmanager.servlet.impl.standard.config;

import jeus.sessionmanager.servlet.config.SessionManagerConfig;

public class StandardSessionManagerConfigImpl implements SessionManagerConfig {
    private int sessionTimeout = 1800;

    public int getSessionTimeout() {
        return sessionTimeout;
    }
}
