/*
 * Optional holding a value: isPresent is always true and get returns the value as given.
 */
package app.common;

public final class Present extends Optional {
    public final Object value;

    public Present(Object value) {
        this.value = value;
    }

    @Override
    public final boolean isPresent() {
        return true;
    }

    @Override
    public final Object get() {
        return this.value;
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof Present) {
            // equals and hashCode call methods on value directly, so value must not be null.
            return this.value.equals(((Present) object).value);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The constant offset keeps the wrapper's hash different from its value's; a value hashing
        // to 0 gives 1502476572.
        return this.value.hashCode() + 1502476572;
    }

    @Override
    public final String toString() {
        String valueText = String.valueOf(this.value);
        StringBuilder sb = new StringBuilder(valueText.length() + 13);
        sb.append("Optional.of(");
        sb.append(valueText);
        sb.append(")");
        return sb.toString();
    }
}
