// Stand-in for the host application server's ByteArray: only named by the session write hooks.
package jeus.util;

public class ByteArray {
}
