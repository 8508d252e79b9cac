/*
 * Picks the context a view is built with: a style id read from its attributes or default style
 * gets a new ThemeWrapperContext, unless it is unset or already in force, and a style named by its
 * theme attributes is then forced onto that wrapper.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.appsflyer.R;

import contexts.ThemeWrapperContext;

public abstract class ThemeOverlayUtils {
    public static final int[] themeAttrs = {16842752, R.attr.theme};
    public static final int[] themeStyleAttrs = {2130969475};

    public static Context resolveThemeContext(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        boolean alreadyThemed;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, themeStyleAttrs, defStyleAttr, defStyleRes);
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();
        // With id 0, or a context already wrapping this id, the context is returned unchanged
        // rather than wrapped again.
        if (resourceId == 0 || ((context instanceof ThemeWrapperContext) && ((ThemeWrapperContext) context).themeResId == resourceId)) {
            alreadyThemed = true;
        } else {
            alreadyThemed = false;
        }
        if (resourceId == 0 || alreadyThemed) {
            return context;
        }
        ThemeWrapperContext themeWrapperContext = new ThemeWrapperContext(context, resourceId);
        TypedArray obtainStyledAttributes2 = context.obtainStyledAttributes(attributeSet, themeAttrs);
        int resourceId2 = obtainStyledAttributes2.getResourceId(0, 0);
        int resourceId3 = obtainStyledAttributes2.getResourceId(1, 0);
        obtainStyledAttributes2.recycle();
        // Index 0 takes priority; index 1 is a fallback, and with both 0 the wrapper keeps only
        // its base style.
        if (resourceId2 == 0) {
            resourceId2 = resourceId3;
        }
        if (resourceId2 != 0) {
            themeWrapperContext.getTheme().applyStyle(resourceId2, true);
        }
        return themeWrapperContext;
    }
}
