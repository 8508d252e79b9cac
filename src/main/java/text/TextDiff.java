/*
 * Immutable value of three ints, start, added and removed, compared field by field, with a hash
 * built from all three and a string form naming each field.
 */
package text;

import util.Helpers;

public final class TextDiff {
    public final int start;
    public final int added;
    public final int removed;

    public TextDiff(int start, int added, int removed) {
        this.start = start;
        this.added = added;
        this.removed = removed;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TextDiff)) return false;
        TextDiff diff = (TextDiff) other;
        if (this.start != diff.start) return false;
        if (this.added != diff.added) return false;
        return this.removed == diff.removed;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the int itself, so the hash is (start * 31 + added) * 31 +
        // removed with overflow wrapping; e.g. start 1, added 2, removed 3 gives (31 + 2) * 31 + 3
        // = 1026.
        int hash = Integer.hashCode(start) * 31;
        int combined = (hash + Integer.hashCode(added)) * 31;
        return Integer.hashCode(removed) + combined;
    }

    @Override
    public final String toString() {
        // Builds the text up to "removed=", then passes the removed value and ')' to
        // Helpers.appendIntChar to finish the string.
        return Helpers.appendIntChar(
                new StringBuilder("TextDiff(start=").append(start).append(", added=").append(added).append(", removed="),
                removed, ')');
    }
}
