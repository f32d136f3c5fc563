// Stand-in for the host application server's JeusWebSession: the plain session, with the hooks
// that session types of other managers override.
package jeus.sessionmanager.servlet.session;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jeus.sessionmanager.servlet.JeusSessionManagerConstants;
import jeus.sessionmanager.servlet.spi.session.WebSession;
import jeus.sessionmanager.servlet.spi.session.config.ServletContextConfig;
import jeus.util.ByteArray;
import jeus.util.logging.JeusLogger;

public class JeusWebSession implements WebSession {
    protected static final JeusLogger logger = JeusSessionManagerConstants.SESSION_LOGGER;

    protected String internalId;
    private final Map<String, Object> attributes = Collections.synchronizedMap(new HashMap<>());
    private ServletContextConfig servletContextConfig;
    private volatile boolean needUpdate;
    private boolean isNew;
    private long creationTime;
    private volatile long lastAccessedTime;
    private int maxInactiveInterval;

    public JeusWebSession(ServletContextConfig servletContextConfig) {
        this.servletContextConfig = servletContextConfig;
    }

    public String getInternalId() {
        return internalId;
    }

    public void setSessionId(String id) {
        this.internalId = id;
    }

    public Object getAttribute(String name) {
        return doGetAttribute(name);
    }

    public void setAttribute(String name, Object value) {
        doSetAttribute(name, value);
        setNeedUpdate(true);
    }

    public void removeAttribute(String name) {
        doRemoveAttribute(name);
        setNeedUpdate(true);
    }

    protected Object doGetAttribute(String name) {
        return attributes.get(name);
    }

    protected Object doSetAttribute(String name, Object value) {
        return attributes.put(name, value);
    }

    protected Object doRemoveAttribute(String name) {
        return attributes.remove(name);
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public long getLastAccessedTime() {
        return lastAccessedTime;
    }

    public void setLastAccessedTime(long lastAccessedTime) {
        this.lastAccessedTime = lastAccessedTime;
    }

    /**
     * In seconds; a negative interval never expires.
     */
    public int getMaxInactiveInterval() {
        return maxInactiveInterval;
    }

    public void setMaxInactiveInterval(int maxInactiveInterval) {
        this.maxInactiveInterval = maxInactiveInterval;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNewStatus(boolean isNew) {
        this.isNew = isNew;
    }

    /**
     * timestamp is the clock at which the other times were taken; this stand-in takes them as
     * given.
     */
    public void initializeTimes(long creationTime, long lastAccessedTime, long timestamp, int maxInactiveInterval) {
        this.creationTime = creationTime;
        this.lastAccessedTime = lastAccessedTime;
        this.maxInactiveInterval = maxInactiveInterval;
    }

    public void setServletContextConfig(ServletContextConfig servletContextConfig) {
        this.servletContextConfig = servletContextConfig;
    }

    public boolean isExpired() {
        return maxInactiveInterval >= 0
                && System.currentTimeMillis() - lastAccessedTime > maxInactiveInterval * 1000L;
    }

    /**
     * The host's byte-list form of a session; this stand-in writes nothing.
     */
    protected int writeSession(List<ByteArray> bytesList, boolean accessOnly, boolean withMetaData) throws Exception {
        return 0;
    }

    protected int writeSessionAttribute(List<ByteArray> attributeBytesList, boolean accessOnly) throws Exception {
        return 0;
    }
}
