// Stand-in for the host application server's WebSession: a session as the host sees it.
package jeus.sessionmanager.servlet.spi.session;

public interface WebSession {
    String getInternalId();

    boolean isExpired();

    boolean isNeedUpdate();

    long getLastAccessedTime();

    Object getAttribute(String name);

    void setAttribute(String name, Object value);

    void removeAttribute(String name);
}
