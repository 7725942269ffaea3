/*
 * Wraps one value fixed at construction and returns it from every get call. Equality and hash code
 * follow that value, and toString renders it as Suppliers.ofInstance(value).
 */
package app.common;

import app.lang.Equality;

import java.io.Serializable;
import java.util.Arrays;

public final class FixedSupplier implements Supplier, Serializable {
    public final Object value;

    public FixedSupplier(Object value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof FixedSupplier) {
            return Equality.equal(this.value, ((FixedSupplier) object).value);
        }
        return false;
    }

    @Override
    public final Object get() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        // Hashing a one-element array gives 31 plus the value's hash, so a null value hashes to 31
        // rather than throwing.
        return Arrays.hashCode(new Object[]{this.value});
    }

    @Override
    public final String toString() {
        String valueText = String.valueOf(this.value);
        StringBuilder sb = new StringBuilder(valueText.length() + 22);
        sb.append("Suppliers.ofInstance(");
        sb.append(valueText);
        sb.append(")");
        return sb.toString();
    }
}
