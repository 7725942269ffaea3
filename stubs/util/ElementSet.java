// Stand-in for the (R8-renamed) collection that MultiCaseLambda case 1 adds to (kotlin-stdlib/kotlin-reflect internal).
package util;

public interface ElementSet<T> {
    boolean add(T element);
}
