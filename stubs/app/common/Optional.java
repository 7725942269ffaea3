// Stand-in for Guava's com.google.common.base.Optional (R8-renamed copy).
package app.common;

public abstract class Optional {
    public abstract boolean isPresent();

    public abstract Object get();
}
