/*
 * Static helpers that each forward one value to a single Android setter on a View, a Notification
 * builder or a StaticLayout builder. They keep no state, return nothing and can be called in any
 * order.
 */
package com.my.target;

import android.app.Notification;
import android.app.Person;
import android.text.StaticLayout;
import android.view.View;

public abstract class BuilderCompatUtils {
    /**
     * Sets the view's ambient (non-directional) outline shadow color; setSpotShadowColor below
     * sets the directional spot shadow.
     */
    public static void setAmbientShadowColor(int color, View view) {
        view.setOutlineAmbientShadowColor(color);
    }

    public static void setSpotShadowColor(int color, View view) {
        view.setOutlineSpotShadowColor(color);
    }

    public static void setSemanticAction(Notification.Action.Builder builder, int semanticAction) {
        builder.setSemanticAction(semanticAction);
    }

    public static void addPerson(Notification.Builder builder, Person person) {
        builder.addPerson(person);
    }

    public static void setUseLineSpacingFromFallbacks(StaticLayout.Builder builder, boolean useLineSpacingFromFallbacks) {
        builder.setUseLineSpacingFromFallbacks(useLineSpacingFromFallbacks);
    }
}
