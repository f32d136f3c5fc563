// Stand-in for the host application server's ServletContextConfig: a web context's session
// settings.
package jeus.sessionmanager.servlet.spi.session.config;

import jeus.sessionmanager.stickyrouter.StickyRouter;

public interface ServletContextConfig {
    StickyRouter getStickyRouter();
}
