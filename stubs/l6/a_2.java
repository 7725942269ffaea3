// Stand-in for Apache commons-net's NTPUDPClient (obfuscated l6.a_2; commons-net is not on the class path here): the fields and getTime(host) NtpDateCoroutine uses.
package l6;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class a_2 {
    /** Timeout in ms. */
    public int a;
    /** The open socket, or null. */
    public DatagramSocket b;
    /** Whether the socket is open. */
    public boolean c;
    /** Socket factory. */
    public Object d;
    /** NTP version sent in the request. */
    public int f;

    /** getTime(host): one client request to port 123, the 48-byte reply as the packet. */
    public c_2 a(InetAddress host) throws IOException {
        byte[] request = new byte[48];
        request[0] = (byte) ((f << 3) | 3);
        b.send(new DatagramPacket(request, request.length, host, 123));
        byte[] reply = new byte[48];
        b.receive(new DatagramPacket(reply, reply.length));
        return new c_2(new b_2(reply));
    }
}
