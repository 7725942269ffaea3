// Stand-in for kotlin.Unit's R8-renamed holder (a = Unit).
package C4;

import kotlin.Unit;

public final class o_2 {
    public static final Unit a = Unit.INSTANCE;
}
