// Stand-in for the host application server's StickyRouter: an external session id is the
// internal id, a dot, and the routing id of the server that made it.
package jeus.sessionmanager.stickyrouter;

public class StickyRouter {
    private static final char SEPARATOR = '.';

    private final String routingId;

    public StickyRouter(String routingId) {
        this.routingId = routingId;
    }

    public String attach(String internalId) {
        return internalId + SEPARATOR + routingId;
    }

    public String strip(String externalId) {
        int separator = externalId.lastIndexOf(SEPARATOR);
        return separator < 0 ? externalId : externalId.substring(0, separator);
    }

    public boolean isRoutingIdMatched(String externalId) {
        int separator = externalId.lastIndexOf(SEPARATOR);
        return separator >= 0 && routingId.equals(externalId.substring(separator + 1));
    }
}
