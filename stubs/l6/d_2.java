// Stand-in for Apache commons-net's TimeStamp (obfuscated l6.d_2; commons-net is not on the class path here): the NTP value and its conversion to Java time.
package l6;

public class d_2 {
    /** The NTP value: seconds since 1900 in the high 32 bits, the fraction in the low 32. */
    public final long e;

    public d_2(long e) {
        this.e = e;
    }

    /** getTime(ntpValue): milliseconds since 1970. */
    public static long a(long ntpValue) {
        long seconds = (ntpValue >>> 32) & 0xFFFFFFFFL;
        long fraction = ntpValue & 0xFFFFFFFFL;
        return (seconds - 2208988800L) * 1000L + Math.round(1000.0 * fraction / 0x100000000L);
    }
}
