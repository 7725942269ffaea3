// Stand-in for a kotlinx-coroutines channel internal (the undelivered-element callback singleton) named by StyleClickAction's unused kind 3.
package callbacks;

public final class UndeliveredElementCallback {
    public static final UndeliveredElementCallback INSTANCE = new UndeliveredElementCallback();
}
