// Stand-in for Apache commons-net's NtpV3Impl packet (obfuscated l6.b_2; commons-net is not on the class path here): a timestamp read at a byte index.
package l6;

public class b_2 {
    private final byte[] buf;

    public b_2(byte[] buf) {
        this.buf = buf;
    }

    /** The 64-bit NTP timestamp at the given byte index (32 = receive time). */
    public d_2 b(int index) {
        long value = 0;
        for (int i = 0; i < 8; i++) {
            value = (value << 8) | (buf[index + i] & 0xFF);
        }
        return new d_2(value);
    }
}
