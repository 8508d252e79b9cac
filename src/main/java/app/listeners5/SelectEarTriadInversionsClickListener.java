/*
 * Starts triad-inversion levels 3 to 5: index 0 gives level 3, index 1 gives level 4, and any
 * other index gives level 5. Every branch first asks the host MainActivity's checkIfPremium2, and
 * on false it calls showPaywall and returns without starting anything.
 * EarTriadInversionsClickListener starts levels 1 and 2 without this check.
 */
package app.listeners5;

import android.view.View;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectEarTriadInversions;

public final class SelectEarTriadInversionsClickListener implements View.OnClickListener {
    public final int index;
    public final FragmentExerciseSelectEarTriadInversions fragment;
    public final View view;

    public SelectEarTriadInversionsClickListener(int index, View view, FragmentExerciseSelectEarTriadInversions fragment) {
        this.index = index;
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        switch (this.index) {
            case 0:
                // The cast requires the hosting activity to be MainActivity, and requireActivity
                // throws IllegalStateException if the fragment has been detached.
                if (!((MainActivity) this.fragment.requireActivity()).checkIfPremium2()) {
                    ((MainActivity) this.fragment.requireActivity()).showPaywall();
                    return;
                }
                this.fragment.startExercise(3);
                return;
            case 1:
                if (!((MainActivity) this.fragment.requireActivity()).checkIfPremium2()) {
                    ((MainActivity) this.fragment.requireActivity()).showPaywall();
                    return;
                }
                this.fragment.startExercise(4);
                return;
            default:
                if (!((MainActivity) this.fragment.requireActivity()).checkIfPremium2()) {
                    ((MainActivity) this.fragment.requireActivity()).showPaywall();
                    return;
                }
                this.fragment.startExercise(5);
                return;
        }
    }
}
