// Stand-in for kotlin-reflect's CallerImpl.FieldGetter/FieldSetter base (R8-renamed): a field-backed member.
package app.reflect;

import java.lang.reflect.Field;

public abstract class FieldBase {
    public FieldBase(Field field, boolean z) {
    }
}
