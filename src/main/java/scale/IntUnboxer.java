/*
 * Unboxes an Integer for stream mapToInt calls. Both switch branches cast and unwrap the same way,
 * so the stored value changes nothing. A non-Integer argument throws ClassCastException.
 */
package scale;

import java.util.function.ToIntFunction;

public final class IntUnboxer implements ToIntFunction {
    public final int value;

    public IntUnboxer(int i) {
        this.value = i;
    }

    @Override // java.util.function.ToIntFunction
    public final int applyAsInt(Object obj) {
        switch (this.value) {
            case 0:
                return ((Integer) obj).intValue();
            default:
                return ((Integer) obj).intValue();
        }
    }
}
