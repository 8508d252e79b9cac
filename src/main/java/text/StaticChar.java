/*
 * Text segment that holds one fixed character and compares by that character's value.
 */
package text;

public final class StaticChar extends TextSegment {
    public final char value;

    public StaticChar(char value) {
        this.value = value;
    }

    /**
     * Equality and hashCode both depend only on value, so two instances holding the same char
     * match as map keys and in sets.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof StaticChar)) return false;
        StaticChar that = (StaticChar) other;
        return this.value == that.value;
    }

    @Override
    public final int hashCode() {
        return Character.hashCode(value);
    }

    @Override
    public final String toString() {
        return "Static(char=" + value + ")";
    }
}
