// Stand-in for kotlin-stdlib's kotlin.jvm.internal.SpreadBuilder (R8-renamed I1.b_2): add (a), addSpread (b), list (a).
package I1;

import java.util.ArrayList;
import java.util.Collections;

public final class b_2 {
    public final ArrayList a;

    public b_2(int size) {
        a = new ArrayList(size);
    }

    public void a(Object element) {
        a.add(element);
    }

    public void b(Object array) {
        if (array != null) {
            Collections.addAll(a, (Object[]) array);
        }
    }
}
