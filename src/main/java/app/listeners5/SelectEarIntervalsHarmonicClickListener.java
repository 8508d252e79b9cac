/*
 * Starts an exercise level through FragmentExerciseSelectEarIntervalsHarmonic's static
 * startExercise, passing this listener's fragment. Indexes 0 and 1 start levels 1 and 2 directly.
 * Index 2, index 3 and any other index start levels 3, 4 and 5, and each of these first needs the
 * host MainActivity's checkIfPremium2 to return true.
 */
package app.listeners5;

import android.view.View;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectEarIntervalsHarmonic;

public final class SelectEarIntervalsHarmonicClickListener implements View.OnClickListener {
    public final int index;
    public final FragmentExerciseSelectEarIntervalsHarmonic fragment;
    public final View view;

    public SelectEarIntervalsHarmonicClickListener(int index, View view, FragmentExerciseSelectEarIntervalsHarmonic fragment) {
        this.index = index;
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        switch (this.index) {
            case 0:
                FragmentExerciseSelectEarIntervalsHarmonic.startExercise(1, this.fragment);
                return;
            case 1:
                FragmentExerciseSelectEarIntervalsHarmonic.startExercise(2, this.fragment);
                return;
            case 2:
                // When the check returns false, showPaywall is called and the return skips
                // startExercise, so no level starts. The branches below repeat this pattern.
                if (!((MainActivity) this.fragment.requireActivity()).checkIfPremium2()) {
                    ((MainActivity) this.fragment.requireActivity()).showPaywall();
                    return;
                }
                FragmentExerciseSelectEarIntervalsHarmonic.startExercise(3, this.fragment);
                return;
            case 3:
                if (!((MainActivity) this.fragment.requireActivity()).checkIfPremium2()) {
                    ((MainActivity) this.fragment.requireActivity()).showPaywall();
                    return;
                }
                FragmentExerciseSelectEarIntervalsHarmonic.startExercise(4, this.fragment);
                return;
            // Catches every index outside 0 to 3; for example, 4 and -1 both lead to level 5.
            default:
                if (!((MainActivity) this.fragment.requireActivity()).checkIfPremium2()) {
                    ((MainActivity) this.fragment.requireActivity()).showPaywall();
                    return;
                }
                FragmentExerciseSelectEarIntervalsHarmonic.startExercise(5, this.fragment);
                return;
        }
    }
}
