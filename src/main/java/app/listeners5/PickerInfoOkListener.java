package app.listeners5;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import com.selrara.musikteori.R;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectEarChordProgressions;

/**
 * Positive button of the pickers' info dialogs; the kind names the picker. Kind 1 clears the
 * chord-progression records (both modes, all five levels) and shows the cleared rows; the other
 * kinds (e.g. 6, the scale-degree picker's keys-with-accidentals dialog) close the dialog.
 */
public final class PickerInfoOkListener implements DialogInterface.OnClickListener {
    public final Fragment fragment;
    public final int kind;

    public PickerInfoOkListener(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 1:
                FragmentExerciseSelectEarChordProgressions progressions = (FragmentExerciseSelectEarChordProgressions) fragment;
                SharedPreferences.Editor editor = progressions.highscorePrefs.edit();
                int[] keys = {R.string.ear_progressions_mode2_level_1, R.string.ear_progressions_mode2_level_2,
                        R.string.ear_progressions_mode2_level_3, R.string.ear_progressions_mode2_level_4,
                        R.string.ear_progressions_mode2_level_5, R.string.ear_progressions_mode3_level_1,
                        R.string.ear_progressions_mode3_level_2, R.string.ear_progressions_mode3_level_3,
                        R.string.ear_progressions_mode3_level_4, R.string.ear_progressions_mode3_level_5};
                for (int key : keys) {
                    editor.remove(fragment.getString(key));
                }
                editor.apply();
                progressions.refreshStats();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
