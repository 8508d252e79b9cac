/*
 * Immutable holder for a single int, set once in the constructor.
 */
package ui.measure;

public final class IntValue {
    public final int value;

    public IntValue(int i) {
        this.value = i;
    }
}
