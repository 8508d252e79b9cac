package ui;

import android.app.Application;

import com.google.android.material.color.DynamicColors;

/**
 * Gives the app's screens the system's dynamic (wallpaper) colours where the device has them.
 */
public final class StatusBarController {
    private StatusBarController() {
    }

    public static void apply(Application application) {
        DynamicColors.applyToActivitiesIfAvailable(application);
    }
}
