/*
 * A Fill made of one packed color int and compared by value: two instances are equal exactly when
 * their color ints match, and hashCode uses only that int, so it stays consistent with equals.
 */
package app.widget;

import androidx.annotation.ColorInt;

import util.Helpers;

public final class SolidColor extends Fill {

    public final int color;

    public SolidColor(@ColorInt int color) {
        this.color = color;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SolidColor)) return false;
        SolidColor that = (SolidColor) o;
        return this.color == that.color;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(color);
    }

    @Override
    public String toString() {
        return Helpers.appendAndBuild(new StringBuilder("Solid(color="), color, ')');
    }
}
