/*
 * Starts an exercise variant chosen by the clicked option's index by passing a fixed code to the
 * fragment's startExercise. Indexes 0 and 4 start codes 31 and 11 straight away. Every other index
 * first asks the host MainActivity through checkIfPremium2, and when that returns false it calls
 * returnToMenu instead of starting anything. Indexes 0 to 10 map to codes 31, 32, 41, 42, 11, 12,
 * 13, 21, 22, 23 and 24; any other index maps to 25.
 */
package app.listeners5;

import android.view.View;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectReadChordsTriads;

public final class ReadChordsTriadsSelectClickListener implements View.OnClickListener {

    public final int index;
    public final FragmentExerciseSelectReadChordsTriads fragment;
    public final View anchorView;

    public ReadChordsTriadsSelectClickListener(FragmentExerciseSelectReadChordsTriads fragment, View anchorView, int index) {
        this.index = index;
        this.fragment = fragment;
        this.anchorView = anchorView;
    }

    @Override
    public void onClick(View v) {
        // The codes are not in index order and skip values, e.g. index 2 starts 41 and index 5
        // starts 12, so adding an option means choosing both a new case and its code here.
        switch (index) {
            case 0: {
                int defaultLevel = FragmentExerciseSelectReadChordsTriads.defaultLevel;
                fragment.startExercise(31);
                break;
            }
            case 1: {
                int defaultLevel2 = FragmentExerciseSelectReadChordsTriads.defaultLevel;
                // The cast assumes the fragment is hosted by MainActivity; any other host makes it
                // throw ClassCastException. The check runs on every click, so a change in its
                // result takes effect on the next click.
                if (!((MainActivity) fragment.requireActivity()).checkIfPremium2()) {
                    fragment.returnToMenu();
                } else {
                    fragment.startExercise(32);
                }
                break;
            }
            case 2: {
                int defaultLevel = FragmentExerciseSelectReadChordsTriads.defaultLevel;
                if (!((MainActivity) fragment.requireActivity()).checkIfPremium2()) {
                    fragment.returnToMenu();
                } else {
                    fragment.startExercise(41);
                }
                break;
            }
            case 3: {
                int defaultLevel = FragmentExerciseSelectReadChordsTriads.defaultLevel;
                if (!((MainActivity) fragment.requireActivity()).checkIfPremium2()) {
                    fragment.returnToMenu();
                } else {
                    fragment.startExercise(42);
                }
                break;
            }
            case 4: {
                int defaultLevel4 = FragmentExerciseSelectReadChordsTriads.defaultLevel;
                fragment.startExercise(11);
                break;
            }
            case 5: {
                int defaultLevel4 = FragmentExerciseSelectReadChordsTriads.defaultLevel;
                if (!((MainActivity) fragment.requireActivity()).checkIfPremium2()) {
                    fragment.returnToMenu();
                } else {
                    fragment.startExercise(12);
                }
                break;
            }
            case 6: {
                int defaultLevel = FragmentExerciseSelectReadChordsTriads.defaultLevel;
                if (!((MainActivity) fragment.requireActivity()).checkIfPremium2()) {
                    fragment.returnToMenu();
                } else {
                    fragment.startExercise(13);
                }
                break;
            }
            case 7: {
                int defaultLevel = FragmentExerciseSelectReadChordsTriads.defaultLevel;
                if (!((MainActivity) fragment.requireActivity()).checkIfPremium2()) {
                    fragment.returnToMenu();
                } else {
                    fragment.startExercise(21);
                }
                break;
            }
            case 8: {
                int defaultLevel = FragmentExerciseSelectReadChordsTriads.defaultLevel;
                if (!((MainActivity) fragment.requireActivity()).checkIfPremium2()) {
                    fragment.returnToMenu();
                } else {
                    fragment.startExercise(22);
                }
                break;
            }
            case 9: {
                int defaultLevel = FragmentExerciseSelectReadChordsTriads.defaultLevel;
                if (!((MainActivity) fragment.requireActivity()).checkIfPremium2()) {
                    fragment.returnToMenu();
                } else {
                    fragment.startExercise(23);
                }
                break;
            }
            case 10: {
                int defaultLevel = FragmentExerciseSelectReadChordsTriads.defaultLevel;
                if (!((MainActivity) fragment.requireActivity()).checkIfPremium2()) {
                    fragment.returnToMenu();
                } else {
                    fragment.startExercise(24);
                }
                break;
            }
            // Handles index 11 and any index not matched above, starting code 25 when the check
            // passes.
            default: {
                int defaultLevel = FragmentExerciseSelectReadChordsTriads.defaultLevel;
                if (!((MainActivity) fragment.requireActivity()).checkIfPremium2()) {
                    fragment.returnToMenu();
                } else {
                    fragment.startExercise(25);
                }
                break;
            }
        }
    }
}
