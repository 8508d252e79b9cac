/*
 * One-method conversion contract whose implementations may return null and throw IOException.
 */
package converters;

import java.io.IOException;

import org.jetbrains.annotations.Nullable;

public interface Converter {
    @Nullable
    Object convert(Object obj) throws IOException;
}
