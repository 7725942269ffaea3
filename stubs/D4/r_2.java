// Stand-in for kotlin-stdlib's CollectionsKt (R8-renamed D4.r_2): L = listOf(vararg).
package D4;

import java.util.Arrays;
import java.util.List;

public final class r_2 {
    public static List L(Object[] elements) {
        return Arrays.asList(elements);
    }
}
