package app.property;

import ji.s_2;

/**
 * Read-write delegate for a property.
 */
public interface PropertyAccessor extends PropertyReader {

    void setValue(Object thisRef, s_2 property, Object value);
}
