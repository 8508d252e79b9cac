/*
 * Starts an exercise level through FragmentExerciseSelectWarmupPitch's static startExercise.
 * Indexes 0, 1 and 2 start levels 1 to 3 directly. Index 3 starts level 4 and any other index
 * starts level 5, each only after the host MainActivity's checkIfPremium2 returns true; otherwise
 * showPaywall runs instead.
 */
package app.listeners5;

import android.view.View;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectWarmupPitch;

public final class WarmupPitchClickListener implements View.OnClickListener {
    public final int index;
    public final FragmentExerciseSelectWarmupPitch fragment;
    public final View view;

    public WarmupPitchClickListener(int index, View view, FragmentExerciseSelectWarmupPitch fragment) {
        this.index = index;
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        switch (this.index) {
            case 0:
                FragmentExerciseSelectWarmupPitch.startExercise(1, this.fragment);
                return;
            case 1:
                FragmentExerciseSelectWarmupPitch.startExercise(2, this.fragment);
                return;
            case 2:
                FragmentExerciseSelectWarmupPitch.startExercise(3, this.fragment);
                return;
            case 3:
                // The return right after showPaywall is what stops the level from starting;
                // without it, startExercise would run as well.
                if (!((MainActivity) this.fragment.requireActivity()).checkIfPremium2()) {
                    ((MainActivity) this.fragment.requireActivity()).showPaywall();
                    return;
                }
                FragmentExerciseSelectWarmupPitch.startExercise(4, this.fragment);
                return;
            // Example: index 9 lands here and, once the check passes, starts level 5.
            default:
                if (!((MainActivity) this.fragment.requireActivity()).checkIfPremium2()) {
                    ((MainActivity) this.fragment.requireActivity()).showPaywall();
                    return;
                }
                FragmentExerciseSelectWarmupPitch.startExercise(5, this.fragment);
                return;
        }
    }
}
