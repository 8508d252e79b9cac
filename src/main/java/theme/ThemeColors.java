package theme;

import android.content.Context;
import android.util.TypedValue;

/**
 * Colours of the current theme.
 */
public final class ThemeColors {
    private ThemeColors() {
    }

    /** Index 0 is the primary colour, any other index the surface (window background) colour. */
    public static int resolve(int which, Context context) {
        TypedValue value = new TypedValue();
        int attr = which == 0 ? androidx.appcompat.R.attr.colorPrimary : android.R.attr.colorBackground;
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }
}
