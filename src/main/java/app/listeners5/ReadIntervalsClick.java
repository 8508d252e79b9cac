/*
 * Level-picker click handler: each instance maps its index to an exercise level and calls the
 * fragment's startExercise. Indexes 0 and 1 start levels 1 and 2 directly. Index 2, 3 and any
 * other value map to levels 3, 4 and 5, but first ask the host MainActivity's checkIfPremium2, and
 * call returnToMenu instead when it returns false.
 */
package app.listeners5;

import android.view.View;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectReadIntervals;

public final class ReadIntervalsClick implements View.OnClickListener {
    public final int index;
    public final FragmentExerciseSelectReadIntervals fragment;
    public final View view;

    public ReadIntervalsClick(FragmentExerciseSelectReadIntervals fragment, View view, int index) {
        this.index = index;
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        FragmentExerciseSelectReadIntervals fragment = this.fragment;
        switch (index) {
            case 0:
                int i = FragmentExerciseSelectReadIntervals.defaultLevel;
                fragment.startExercise(1);
                return;
            case 1:
                int i2 = FragmentExerciseSelectReadIntervals.defaultLevel;
                fragment.startExercise(2);
                return;
            case 2:
                int i3 = FragmentExerciseSelectReadIntervals.defaultLevel;
                // requireActivity throws IllegalStateException if the fragment is not attached,
                // and the cast throws ClassCastException unless the host is MainActivity, so this
                // branch works only while the fragment sits in that activity.
                if (!((MainActivity) fragment.requireActivity()).checkIfPremium2()) {
                    fragment.returnToMenu();
                } else {
                    fragment.startExercise(3);
                }
                return;
            case 3:
                int i4 = FragmentExerciseSelectReadIntervals.defaultLevel;
                if (!((MainActivity) fragment.requireActivity()).checkIfPremium2()) {
                    fragment.returnToMenu();
                } else {
                    fragment.startExercise(4);
                }
                return;
            // Covers index 4 and any out-of-range value; all of them map to level 5.
            default:
                int i5 = FragmentExerciseSelectReadIntervals.defaultLevel;
                if (!((MainActivity) fragment.requireActivity()).checkIfPremium2()) {
                    fragment.returnToMenu();
                } else {
                    fragment.startExercise(5);
                }
                return;
        }
    }
}
