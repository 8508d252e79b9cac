/*
 * Starts an exercise level through FragmentExerciseSelectEarIntervalsMelodic's static
 * startExercise. Indexes 0, 1 and 2 start levels 1, 2 and 3 with no check. Index 3 starts level 4
 * and any other index starts level 5, both only when the host MainActivity's checkIfPremium2
 * returns true; otherwise showPaywall runs instead.
 */
package app.listeners5;

import android.view.View;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectEarIntervalsMelodic;

public final class SelectEarIntervalsMelodicClickListener implements View.OnClickListener {
    public final int index;
    public final FragmentExerciseSelectEarIntervalsMelodic fragment;
    public final View view;

    public SelectEarIntervalsMelodicClickListener(int index, View view, FragmentExerciseSelectEarIntervalsMelodic fragment) {
        this.index = index;
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        switch (this.index) {
            case 0:
                FragmentExerciseSelectEarIntervalsMelodic.startExercise(1, this.fragment);
                return;
            case 1:
                FragmentExerciseSelectEarIntervalsMelodic.startExercise(2, this.fragment);
                return;
            case 2:
                FragmentExerciseSelectEarIntervalsMelodic.startExercise(3, this.fragment);
                return;
            case 3:
                // A false result shows the paywall and returns early, so no level starts.
                // requireActivity throws IllegalStateException if the fragment is detached.
                if (!((MainActivity) this.fragment.requireActivity()).checkIfPremium2()) {
                    ((MainActivity) this.fragment.requireActivity()).showPaywall();
                    return;
                }
                FragmentExerciseSelectEarIntervalsMelodic.startExercise(4, this.fragment);
                return;
            // Any index above 3 or below 0 ends up here and asks for level 5.
            default:
                if (!((MainActivity) this.fragment.requireActivity()).checkIfPremium2()) {
                    ((MainActivity) this.fragment.requireActivity()).showPaywall();
                    return;
                }
                FragmentExerciseSelectEarIntervalsMelodic.startExercise(5, this.fragment);
                return;
        }
    }
}
