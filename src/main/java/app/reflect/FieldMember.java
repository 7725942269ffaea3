/*
 * Reflective accessor for one Field; the field and flag are passed to FieldBase unchanged.
 */
package app.reflect;

import java.lang.reflect.Field;

public final class FieldMember extends FieldBase implements Accessor {
    public FieldMember(Field field, boolean z) {
        super(field, z);
    }
}
