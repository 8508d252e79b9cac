/*
 * Passes any argument that is not null, after casting it to String, so a non-String throws
 * ClassCastException; test ignores the stored value.
 */
package scale;

import java.util.Objects;
import java.util.function.Predicate;

public final class NonNullPredicate implements Predicate<Object> {
    public final int value;

    public NonNullPredicate(int i) {
        this.value = i;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        return Objects.nonNull((String) obj);
    }
}
