// Stand-in for kotlin-reflect's Caller.DefaultImpls (R8-renamed o1.a_2): b = checkArguments.
package o1;

import app.reflect.Invocable;

public final class a_2 {
    public static void b(Invocable caller, Object[] args) {
        if (caller.getParameterTypes().size() != args.length) {
            throw new IllegalArgumentException("Callable expects " + caller.getParameterTypes().size() + " arguments, but " + args.length + " were provided.");
        }
    }
}
