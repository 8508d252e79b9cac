package app.property;

import kotlin.reflect.KProperty;

/**
 * Read-write delegate for a property.
 */
public interface PropertyAccessor extends PropertyReader {

    void setValue(Object thisRef, KProperty property, Object value);
}
