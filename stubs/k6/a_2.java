// Stand-in for Apache commons-net's DatagramSocketClient (obfuscated k6.a_2; commons-net is not on the class path here): only the default socket factory NtpDateCoroutine reads.
package k6;

public class a_2 {
    /** DEFAULT_SOCKET_FACTORY; the stand-in client always opens a plain DatagramSocket. */
    public static final Object e = new Object();
}
