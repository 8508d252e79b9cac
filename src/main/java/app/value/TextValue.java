/*
 * Wraps a string so that two instances holding equal text compare and hash alike.
 */
package app.value;

/**
 * Immutable wrapper around a string value, compared by content.
 */
public final class TextValue {
    public static final TextValue EMPTY = new TextValue("");

    public final String value;

    public TextValue(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check keeps equals symmetric with any subclass.
        if (o == null || getClass() != o.getClass()) return false;
        TextValue textValue = (TextValue) o;
        // A null value field makes this call throw, and hashCode throws too.
        return value.equals(textValue.value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
