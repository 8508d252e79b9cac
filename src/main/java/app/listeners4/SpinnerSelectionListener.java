/*
 * Persists spinner selections for three screens, chosen by mode. Mode 0 treats owner as a
 * SettingsActivity and source as a String[] of language tags indexed by position. It sets the app
 * locale, and for any tag other than "en" it hides, unchecks and saves off the experiment switch.
 * Mode 1 saves the melodic-interval spinner's position through the fragment's shared
 * settingsEditor. Any other mode saves the triad-alteration spinner's position through a new
 * editor.
 */
package app.listeners4;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import com.selrara.musikteori.R;
import com.selrara.musikteori.SettingsActivity;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectEarIntervalsMelodic;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectEarTriadInversions;

import java.util.Locale;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final int mode;
    public final Object source;
    public final Object owner;

    /**
     * The argument order is mode, owner, source, unlike the other listeners in this package, which
     * take mode last.
     */
    public SpinnerSelectionListener(int mode, Object owner, Object source){
        this.mode = mode;
        this.owner = owner;
        this.source = source;
    }

    @Override
    public void onItemSelected(final AdapterView<?> parent, View view, int position, long id){
        switch (this.mode){
            case 0:
                SettingsActivity instance = (SettingsActivity) this.owner;
                // While userInteracted is false, a selection event changes nothing. This covers
                // one the Spinner raises when first laid out.
                if (instance.userInteracted) {
                    // Apply the chosen language; AppCompat stores it where the platform can't
                    AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(((String[])this.source)[position]));

                    // GONE removes the switch from the layout entirely, whereas the branch below
                    // uses INVISIBLE, which keeps its space.
                    if (Locale.getDefault().getLanguage().equals("en")) {
                        instance.experimentSwitch.setVisibility(View.VISIBLE);
                    } else {
                        instance.experimentSwitch.setVisibility(View.GONE);
                    }
                    // For a non-"en" tag, the switch ends INVISIBLE, overriding the visibility set
                    // just above. switchState 0 is also written under the EXPEARINTVLSON key, so
                    // the stored value is off as well.
                    if (!((String[])this.source)[position].equals("en")) {
                        ((SettingsActivity)this.owner).experimentSwitch.setVisibility(View.INVISIBLE);
                        ((SettingsActivity)this.owner).experimentSwitch.setChecked(false);
                        instance.switchState = 0;
                        ((SettingsActivity) this.owner).prefsEditor.putInt(((SettingsActivity)this.owner).getString(R.string.FILE_KEY_EARTRAINING_EXPEARINTVLSON), ((SettingsActivity)this.owner).switchState);
                        ((SettingsActivity)this.owner).prefsEditor.apply();
                    }
                }
            break;
            case 1:
                ((FragmentExerciseSelectEarIntervalsMelodic)this.owner).settingsEditor.putInt(((FragmentExerciseSelectEarIntervalsMelodic)this.owner).getString(R.string.FILE_KEY_EXERCISE_EARTRAINING_MELODIC_INTERVAL_SELECTION_MAIN), ((Spinner)this.source).getSelectedItemPosition());
                ((FragmentExerciseSelectEarIntervalsMelodic)this.owner).settingsEditor.apply();
            break;
            default:
                // Unlike mode 1, this branch builds a fresh editor from settingsPrefs on each
                // selection instead of reusing a shared one.
                SharedPreferences.Editor editor = ((FragmentExerciseSelectEarTriadInversions)this.owner).settingsPrefs.edit();
                editor.putInt(((FragmentExerciseSelectEarTriadInversions)this.owner).getString(R.string.FILE_KEY_EXERCISE_EARTRAINING_TRIAD_ALTERATION), ((Spinner)this.source).getSelectedItemPosition());
                editor.apply();
            break;
        }
    }

    @Override
    public void onNothingSelected(final AdapterView<?> parent){

    }
}
