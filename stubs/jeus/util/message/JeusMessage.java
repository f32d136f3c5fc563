// Stand-in for the host application server's JeusMessage: the base class of message catalogues.
package jeus.util.message;

public class JeusMessage {
}
