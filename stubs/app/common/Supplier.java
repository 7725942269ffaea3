// Stand-in for Guava's com.google.common.base.Supplier (R8-renamed copy).
package app.common;

public interface Supplier {
    Object get();
}
