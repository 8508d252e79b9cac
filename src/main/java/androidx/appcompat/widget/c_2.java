package androidx.appcompat.widget;

import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.selrara.musikteori.R;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectEarChordProgressions;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectEarChords;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectEarIntervalsHarmonic;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectEarIntervalsMelodic;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectEarTriadInversions;

/**
 * A picker's advanced-mode switch: stores 1 when checked and 0 when not, in the settings file
 * the games read it from (any non-zero value plays from a random root for more points). One
 * listener serves several pickers, chosen by kind.
 */
public final class c_2 implements View.OnClickListener {
    public final int kind;
    public final Fragment owner;
    public final SwitchCompat sw;

    public c_2(int kind, Fragment owner, SwitchCompat sw) {
        this.kind = kind;
        this.owner = owner;
        this.sw = sw;
    }

    @Override
    public void onClick(View v) {
        int state = sw.isChecked() ? 1 : 0;
        switch (kind) {
            case 2:
                FragmentExerciseSelectEarChordProgressions progressions = (FragmentExerciseSelectEarChordProgressions) owner;
                progressions.prefsEditor.putInt(owner.getString(R.string.GENERAL_SETTINGS_EXPORT_SCORE_TO_APP), state);
                progressions.prefsEditor.apply();
                break;
            case 3:
                save(((FragmentExerciseSelectEarChords) owner).settingsPrefs, state);
                break;
            case 4:
                save(((FragmentExerciseSelectEarIntervalsHarmonic) owner).settingsPrefs, state);
                break;
            case 5:
                save(((FragmentExerciseSelectEarIntervalsMelodic) owner).settingsPrefs, state);
                break;
            case 6:
                save(((FragmentExerciseSelectEarTriadInversions) owner).settingsPrefs, state);
                break;
        }
    }

    private void save(SharedPreferences prefs, int state) {
        prefs.edit().putInt(owner.getString(R.string.GENERAL_SETTINGS_EXPORT_SCORE_TO_APP), state).apply();
    }
}
