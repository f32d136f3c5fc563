// Stand-in for the host application server's ServletContextConfigImpl: keeps only the sticky
// router, the one part the session managers read.
package jeus.sessionmanager.servlet.session.config;

import java.util.EventListener;
import java.util.List;

import javax.servlet.ServletContext;

import jeus.sessionmanager.servlet.spi.session.config.ServletContextConfig;
import jeus.sessionmanager.stickyrouter.StickyRouter;

public class ServletContextConfigImpl implements ServletContextConfig {
    private final StickyRouter stickyRouter;

    public ServletContextConfigImpl(StickyRouter stickyRouter, ServletContext servletContext,
            List<EventListener> eventListeners) {
        this.stickyRouter = stickyRouter;
    }

    public StickyRouter getStickyRouter() {
        return stickyRouter;
    }
}
