/*
 * Click handler for the ear chord progression selection screen that starts a level of the exercise
 * through startExercise. Types 0 and 1 start levels 1 and 2 directly. Types 2 and 3, and any other
 * value, start levels 3, 4 and 5, but only when MainActivity's checkIfPremium2() returns true; if
 * it returns false, they show the paywall and start nothing.
 */
package app.listeners5;

import android.view.View;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectEarChordProgressions;

public final class SelectEarChordProgressionClickListener implements View.OnClickListener {
    public final View view;
    public final FragmentExerciseSelectEarChordProgressions fragment;
    /**
     * The level started is type + 1 for types 0 to 3, so type 3 starts level 4; every other value
     * starts level 5.
     */
    public final int type;

    public SelectEarChordProgressionClickListener(FragmentExerciseSelectEarChordProgressions fragment, View view, int type) {
        this.type = type;
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                {
                    int ignored = FragmentExerciseSelectEarChordProgressions.DEFAULT_VALUE;
                    // Levels 1 and 2 skip the premium check, so they start whatever
                    // checkIfPremium2() would return.
                    fragment.startExercise(1);
                    return;
                }
            case 1:
                {
                    int ignored = FragmentExerciseSelectEarChordProgressions.DEFAULT_VALUE;
                    fragment.startExercise(2);
                    return;
                }
            case 2:
                {
                    int ignored = FragmentExerciseSelectEarChordProgressions.DEFAULT_VALUE;
                    // requireActivity() is called once for the check and again for the paywall, so
                    // the fragment has to be attached for both calls.
                    if (!((MainActivity) fragment.requireActivity()).checkIfPremium2()) {
                        ((MainActivity) fragment.requireActivity()).showPaywall();
                        return;
                    } else {
                        fragment.startExercise(3);
                        return;
                    }
                }
            case 3:
                {
                    int ignored = FragmentExerciseSelectEarChordProgressions.DEFAULT_VALUE;
                    if (!((MainActivity) fragment.requireActivity()).checkIfPremium2()) {
                        ((MainActivity) fragment.requireActivity()).showPaywall();
                        return;
                    } else {
                        fragment.startExercise(4);
                        return;
                    }
                }
            default:
                {
                    // Values above 3, and negative values, all land here and start level 5 behind
                    // the premium check.
                    int ignored = FragmentExerciseSelectEarChordProgressions.DEFAULT_VALUE;
                    if (!((MainActivity) fragment.requireActivity()).checkIfPremium2()) {
                        ((MainActivity) fragment.requireActivity()).showPaywall();
                        return;
                    } else {
                        fragment.startExercise(5);
                        return;
                    }
                }
        }
    }
}
