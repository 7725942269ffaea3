// Stand-in for kotlin-stdlib's ArraysKt (R8-renamed D4.m_2): e0 = toList.
package D4;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class m_2 {
    public static List e0(Object[] elements) {
        return new ArrayList(Arrays.asList(elements));
    }
}
