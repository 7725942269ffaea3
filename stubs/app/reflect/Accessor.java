// Stand-in for kotlin-reflect's CallerImpl.BoundCaller marker interface (R8-renamed).
package app.reflect;

public interface Accessor {
}
