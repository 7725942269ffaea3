// Stand-in for Guava's com.google.common.base.Objects.equal (R8-renamed copy).
package app.lang;

import java.util.Objects;

public final class Equality {
    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
