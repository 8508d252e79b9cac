package app.listeners4;

import com.google.android.material.slider.e_2;
import com.selrara.musikteori.SettingsActivity;

/**
 * Slider listener bound to the settings screen.
 */
public final class SliderListener implements e_2 {
    /**
     * The settings activity the slider belongs to.
     */
    public final SettingsActivity activity;
    /**
     * Keeps the settings activity.
     *
     * @param activity the settings activity
     */
    public SliderListener(SettingsActivity activity) {
        // The listener only keeps the activity. This class declares no methods of its own.
        this.activity = activity;
    }

}
