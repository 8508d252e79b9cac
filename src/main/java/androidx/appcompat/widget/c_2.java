/*
 * Saves the state of a picker switch when it is clicked: kind picks which fragment class owner is
 * cast to, which preference key is written, and whether it is written as an int or a boolean.
 * Kinds 2 to 7 write ints, while kind 9 and the default branch write booleans, and every branch
 * commits with apply, which writes to disk in the background. Kind 7 first checks premium through
 * the host activity and may undo the click.
 */
package androidx.appcompat.widget;

import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.R;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectEarChordProgressions;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectEarChords;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectEarIntervalsHarmonic;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectEarIntervalsMelodic;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectEarTriadInversions;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectMentalpracticeScaleDegrees;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectReadKeysignatures;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectReadNotes;

/**
 * Click listener of the pickers' switches; the kind picks the picker and the setting the switch
 * writes. Kinds 2 to 6 are the ear pickers' advanced-mode switches: 1 when checked, 0 when not.
 */
public final class c_2 implements View.OnClickListener {
    /**
     * Must match owner's class: kind 4 expects the harmonic-interval picker, and any other owner
     * fails the cast on click.
     */
    public final int kind;
    public final Fragment owner;
    /**
     * Read at click time; a switch toggles before its click listener runs, so isChecked already
     * holds the new state.
     */
    public final SwitchCompat sw;

    public c_2(int kind, Fragment owner, SwitchCompat sw) {
        this.kind = kind;
        this.owner = owner;
        this.sw = sw;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 2: {
                // Kind 2 writes through the fragment's own prefsEditor field, while kinds 3 to 6
                // open a fresh editor on each click in saveAdvanced.
                FragmentExerciseSelectEarChordProgressions fragment = (FragmentExerciseSelectEarChordProgressions) this.owner;
                fragment.prefsEditor.putInt(fragment.getString(R.string.GENERAL_SETTINGS_EXPORT_SCORE_TO_APP), this.sw.isChecked() ? 1 : 0);
                fragment.prefsEditor.apply();
                return;
            }
            case 3:
                saveAdvanced(((FragmentExerciseSelectEarChords) this.owner).settingsPrefs);
                return;
            case 4:
                saveAdvanced(((FragmentExerciseSelectEarIntervalsHarmonic) this.owner).settingsPrefs);
                return;
            case 5:
                saveAdvanced(((FragmentExerciseSelectEarIntervalsMelodic) this.owner).settingsPrefs);
                return;
            case 6:
                saveAdvanced(((FragmentExerciseSelectEarTriadInversions) this.owner).settingsPrefs);
                return;
            case 7: {
                FragmentExerciseSelectMentalpracticeScaleDegrees fragment = (FragmentExerciseSelectMentalpracticeScaleDegrees) this.owner;
                // Keys with accidentals are premium: without it the switch goes back off.
                if (!((MainActivity) fragment.requireActivity()).checkIfPremium2()) {
                    // Forces the switch off; nothing is written in this branch, so the stored
                    // value stays as it was.
                    this.sw.setChecked(false);
                    fragment.closeExercise();
                    return;
                }
                SharedPreferences.Editor editor = fragment.settingsPrefs.edit();
                editor.putInt(fragment.getString(R.string.GENERAL_SETTINGS_SCALEDEGREES_SWITCH), this.sw.isChecked() ? 1 : 0);
                editor.apply();
                return;
            }
            case 9: {
                FragmentExerciseSelectReadKeysignatures fragment = (FragmentExerciseSelectReadKeysignatures) this.owner;
                // The key comes from a string resource given by its numeric id.
                fragment.editor.putBoolean(fragment.getString(2132018915), this.sw.isChecked());
                fragment.editor.apply();
                return;
            }
            default: {
                // Reached by every kind not listed above, including 1 and 8, each cast to the
                // note-reading picker and saved as a boolean.
                FragmentExerciseSelectReadNotes fragment = (FragmentExerciseSelectReadNotes) this.owner;
                fragment.editor.putBoolean(fragment.getString(2132018922), this.sw.isChecked());
                fragment.editor.apply();
                return;
            }
        }
    }

    /**
     * The key is looked up through owner, so owner must be attached to a context when the switch
     * is clicked.
     */
    private void saveAdvanced(SharedPreferences prefs) {
        prefs.edit().putInt(this.owner.getString(R.string.GENERAL_SETTINGS_EXPORT_SCORE_TO_APP), this.sw.isChecked() ? 1 : 0).apply();
    }
}
