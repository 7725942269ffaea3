// Stand-in for androidx.webkit's BoundaryInterfaceReflectionUtil (R8-renamed; b = castToSuppLibClass, served under its real name).
package m6;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

public final class b_2 {
    public static Object b(Class cls, Object invocationHandler) {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(cls, (InvocationHandler) invocationHandler);
    }
}
