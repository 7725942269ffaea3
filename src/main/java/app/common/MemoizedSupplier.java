/*
 * Serializable memoizing supplier: the first get runs the delegate under a lock on this object and
 * caches the result, and later calls return it without locking. The second check inside
 * synchronized stops two racing threads from both calling the delegate. If the delegate throws,
 * initialized stays false and the next get tries again. value and initialized are transient, so a
 * deserialized copy calls the delegate again.
 */
package app.common;

import java.io.Serializable;

public final class MemoizedSupplier implements Supplier, Serializable {
    public final Supplier delegate;
    public transient volatile boolean initialized;
    public transient Object value;

    public MemoizedSupplier(Supplier supplier) {
        this.delegate = supplier;
    }

    @Override
    public final Object get() {
        if (!this.initialized) {
            synchronized (this) {
                if (!this.initialized) {
                    Object result = this.delegate.get();
                    this.value = result;
                    this.initialized = true;
                    return result;
                }
            }
        }
        return this.value;
    }

    @Override
    public final String toString() {
        Object description;
        // Before the first get, toString shows the delegate; after it, toString shows the cached
        // value.
        if (this.initialized) {
            String valueText = String.valueOf(this.value);
            StringBuilder sb = new StringBuilder(valueText.length() + 25);
            sb.append("<supplier that returned ");
            sb.append(valueText);
            sb.append(">");
            description = sb.toString();
        } else {
            description = this.delegate;
        }
        String descriptionText = String.valueOf(description);
        StringBuilder sb2 = new StringBuilder(descriptionText.length() + 19);
        sb2.append("Suppliers.memoize(");
        sb2.append(descriptionText);
        sb2.append(")");
        return sb2.toString();
    }
}
