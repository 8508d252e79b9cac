package app.property;

import kotlin.reflect.KProperty;

/**
 * Read-only delegate for a property.
 */
public interface PropertyReader {

    Object getValue(Object thisRef, KProperty property);
}
