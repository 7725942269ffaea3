// Stand-in for kotlin.time.Duration's box (R8-renamed).
package g6;

public final class a_2 {
    public final long a;

    public a_2(long rawValue) {
        a = rawValue;
    }
}
