// Stand-in for the host application server's LifeCycle: how the host starts and stops a manager.
package jeus.sessionmanager.servlet.spi;

public interface LifeCycle {
    void start(Object[] params) throws Throwable;

    void stop() throws Throwable;
}
