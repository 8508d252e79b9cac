/*
 * Converter that closes a Resource and always returns null, so its result carries no value.
 */
package converters;

import resources.Resource;

import org.jetbrains.annotations.Nullable;

public final class CloseConverter implements Converter {
    @Override
    public Object convert(Object value) {
        // A non-null argument that is not a Resource throws ClassCastException here; null passes
        // the cast and is ignored below.
        return convert((Resource) value);
    }

    @Nullable
    public Void convert(@Nullable Resource resource) {
        if (resource != null) {
            resource.close();
        }
        return null;
    }
}
