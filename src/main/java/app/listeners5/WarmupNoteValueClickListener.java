/*
 * Click handler for the note value warm-up selection screen. It calls the fragment's static
 * startExercise with a level number and the fragment. Types 0 and 1 start levels 1 and 2 directly.
 * Types 2 and 3, and any other value, start levels 3, 4 and 5, but only when MainActivity's
 * checkIfPremium2() returns true; if it returns false, they show the paywall and start nothing.
 */
package app.listeners5;

import android.view.View;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectWarmupNoteValues;

public final class WarmupNoteValueClickListener implements View.OnClickListener {
    public final View view;
    public final FragmentExerciseSelectWarmupNoteValues fragment;
    /**
     * The level is type + 1 for types 0 to 3, so type 2 starts level 3; every other value starts
     * level 5.
     */
    public final int type;

    public WarmupNoteValueClickListener(int type, View view, FragmentExerciseSelectWarmupNoteValues fragment) {
        this.type = type;
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                // startExercise is static here and takes the level before the fragment, unlike the
                // instance method used by the other selection listeners.
                FragmentExerciseSelectWarmupNoteValues.startExercise(1, fragment);
                return;
            case 1:
                FragmentExerciseSelectWarmupNoteValues.startExercise(2, fragment);
                return;
            case 2:
                {
                    int ignored = FragmentExerciseSelectWarmupNoteValues.DEFAULT_LEVEL;
                    // Levels 3 and above check checkIfPremium2() on every click; a false result
                    // shows the paywall instead of starting the exercise.
                    if (!((MainActivity) fragment.requireActivity()).checkIfPremium2()) {
                        ((MainActivity) fragment.requireActivity()).showPaywall();
                        return;
                    } else {
                        FragmentExerciseSelectWarmupNoteValues.startExercise(3, fragment);
                        return;
                    }
                }
            case 3:
                {
                    int ignored = FragmentExerciseSelectWarmupNoteValues.DEFAULT_LEVEL;
                    if (!((MainActivity) fragment.requireActivity()).checkIfPremium2()) {
                        ((MainActivity) fragment.requireActivity()).showPaywall();
                        return;
                    } else {
                        FragmentExerciseSelectWarmupNoteValues.startExercise(4, fragment);
                        return;
                    }
                }
            // Values above 3, and negative values, all land here and start level 5 behind the
            // premium check.
            default:
                {
                    int ignored = FragmentExerciseSelectWarmupNoteValues.DEFAULT_LEVEL;
                    if (!((MainActivity) fragment.requireActivity()).checkIfPremium2()) {
                        ((MainActivity) fragment.requireActivity()).showPaywall();
                        return;
                    } else {
                        FragmentExerciseSelectWarmupNoteValues.startExercise(5, fragment);
                        return;
                    }
                }
        }
    }
}
