package app.listeners4;

import com.google.android.material.slider.Slider;
import com.selrara.musikteori.R;
import com.selrara.musikteori.SettingsActivity;

import app.synth.MidiMachine;

/**
 * Slider listener bound to the settings screen.
 */
public final class SliderListener implements Slider.OnChangeListener {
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
        this.activity = activity;
    }

    /**
     * Stores the chosen note velocity and gives it to the synth at once.
     */
    @Override
    public void onValueChange(Slider slider, float value, boolean fromUser) {
        activity.sliderValue = (int) value;
        activity.prefsEditor.putInt(activity.getString(R.string.FILE_KEY_SYNTH_VELOCITY), activity.sliderValue).apply();
        MidiMachine.velocity = activity.sliderValue;
    }

}
