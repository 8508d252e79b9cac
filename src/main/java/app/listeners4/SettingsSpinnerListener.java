/*
 * Saves settings-spinner choices. Mode 0 maps the theme spinner's position to an AppCompat night
 * mode and stores the position. Any other mode stores the explanations choice, but only when the
 * activity's isPremium flag is set; otherwise the choice is dropped.
 */
package app.listeners4;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatDelegate;

import com.selrara.musikteori.R;
import com.selrara.musikteori.SettingsActivity;

public final class SettingsSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final int mode;
    public final SettingsActivity activity;

    public SettingsSpinnerListener(SettingsActivity activity, int mode){
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onItemSelected(final AdapterView<?> parent, View view, int position, long id){
        switch (this.mode){
            case 0:
                // Position 0 = light, 1 = dark, 2 = follow the system
                switch (position) {
                    case 0:
                        // 1 and 2 are AppCompatDelegate.MODE_NIGHT_NO and MODE_NIGHT_YES. A
                        // position past 2 leaves the night mode unchanged but is still stored
                        // below.
                        AppCompatDelegate.setDefaultNightMode(1);
                        break;
                    case 1:
                        AppCompatDelegate.setDefaultNightMode(2);
                        break;
                    case 2:
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                        break;
                }
                // The saved value is the spinner position, not the night-mode constant, so
                // restoring it needs the same position-to-mode table.
                activity.prefsEditor.putInt(activity.getString(R.string.FILE_KEY_MANUAL_THEMEHELPER_REQUEST), position);
                activity.prefsEditor.apply();
                break;
            default:
                if (activity.isPremium) {
                    activity.prefsEditor.putInt(activity.getString(R.string.FILE_KEY_EXPLANATIONSENABLE), position);
                    activity.prefsEditor.apply();
                }
                break;
        }
    }

    /**
     * A cleared selection stores nothing; the last saved value stays.
     */
    @Override
    public void onNothingSelected(final AdapterView<?> parent){

    }
}
