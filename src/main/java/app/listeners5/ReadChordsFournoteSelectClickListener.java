/*
 * Starts one of the four-note chord reading exercises from the selection menu. Each button's
 * listener carries an actionId that maps to an exercise number, which is passed to the fragment's
 * startExercise. Every id except 0 first calls checkIfPremium2 on the host MainActivity; when that
 * returns false, the fragment's returnToMenu runs and no exercise starts.
 */
package app.listeners5;

import android.view.View;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectReadChordsFournote;

public final class ReadChordsFournoteSelectClickListener implements View.OnClickListener {
    /**
     * Maps to the exercise number: 0 gives 11, 1 gives 12, 2 gives 13, 3 gives 21, 4 gives 22, 5
     * gives 23, 6 gives 24, and any other id gives 25.
     */
    public final int actionId;
    public final FragmentExerciseSelectReadChordsFournote fragment;
    public final View view;

    public ReadChordsFournoteSelectClickListener(FragmentExerciseSelectReadChordsFournote fragment, View view, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        FragmentExerciseSelectReadChordsFournote fragment = this.fragment;
        switch (this.actionId) {
            default: {
                // requireActivity throws if the fragment is detached, and the cast requires the
                // host to be MainActivity; both happen before any exercise is chosen.
                if (!((MainActivity) fragment.requireActivity()).checkIfPremium2()) {
                    fragment.returnToMenu();
                    return;
                }
                fragment.startExercise(25);
                return;
            }
            case 6: {
                if (!((MainActivity) fragment.requireActivity()).checkIfPremium2()) {
                    fragment.returnToMenu();
                    return;
                }
                fragment.startExercise(24);
                return;
            }
            case 5: {
                if (!((MainActivity) fragment.requireActivity()).checkIfPremium2()) {
                    fragment.returnToMenu();
                    return;
                }
                fragment.startExercise(23);
                return;
            }
            case 4: {
                if (!((MainActivity) fragment.requireActivity()).checkIfPremium2()) {
                    fragment.returnToMenu();
                    return;
                }
                fragment.startExercise(22);
                return;
            }
            case 3: {
                if (!((MainActivity) fragment.requireActivity()).checkIfPremium2()) {
                    fragment.returnToMenu();
                    return;
                }
                fragment.startExercise(21);
                return;
            }
            case 2: {
                if (!((MainActivity) fragment.requireActivity()).checkIfPremium2()) {
                    fragment.returnToMenu();
                    return;
                }
                fragment.startExercise(13);
                return;
            }
            case 1: {
                if (!((MainActivity) fragment.requireActivity()).checkIfPremium2()) {
                    fragment.returnToMenu();
                    return;
                }
                fragment.startExercise(12);
                return;
            }
            // Id 0 has an empty label and falls through past the switch; every other case returns
            // inside it.
            case 0: 
        }
        // the first exercise is available without the check
        fragment.startExercise(11);
    }
}
