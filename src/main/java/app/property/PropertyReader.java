package app.property;

import ji.s_2;

/**
 * Read-only delegate for a property.
 */
public interface PropertyReader {

    Object getValue(Object thisRef, s_2 property);
}
