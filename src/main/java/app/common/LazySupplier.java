/*
 * Computes a value from a delegate supplier on the first get and caches it, using double-checked
 * locking on this object. The volatile initialized flag is written after value, so a thread that
 * reads it as true also sees the stored value. The delegate is then cleared, and toString uses
 * that null to tell a computed instance from a pending one.
 */
package app.common;

import java.util.Objects;

public final class LazySupplier implements Supplier {
    public volatile Supplier delegate;
    public volatile boolean initialized;
    public Object value;

    @Override
    public final Object get() {
        if (!this.initialized) {
            synchronized (this) {
                if (!this.initialized) {
                    Supplier supplier = this.delegate;
                    // The delegate must be assigned before the first get; a null one throws
                    // NullPointerException here, and initialized stays false.
                    Objects.requireNonNull(supplier);
                    Object result = supplier.get();
                    this.value = result;
                    this.initialized = true;
                    this.delegate = null;
                    return result;
                }
            }
        }
        return this.value;
    }

    @Override
    public final String toString() {
        Object description = this.delegate;
        if (description == null) {
            String valueText = String.valueOf(this.value);
            StringBuilder sb = new StringBuilder(valueText.length() + 25);
            sb.append("<supplier that returned ");
            sb.append(valueText);
            sb.append(">");
            description = sb.toString();
        }
        String descriptionText = String.valueOf(description);
        StringBuilder sb2 = new StringBuilder(descriptionText.length() + 19);
        sb2.append("Suppliers.memoize(");
        sb2.append(descriptionText);
        sb2.append(")");
        return sb2.toString();
    }
}
