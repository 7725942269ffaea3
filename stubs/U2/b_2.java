// Stand-in for kotlin.time's DurationKt (R8-renamed; L = toDuration).
package U2;

public final class b_2 {
    public static long L(int value, g6.c_2 unit) {
        throw new UnsupportedOperationException("library internal not included");
    }
}
