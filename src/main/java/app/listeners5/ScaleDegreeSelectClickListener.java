/*
 * Starts a scale-degree mental practice exercise from the selection menu. The listener's actionId
 * picks the number handed to the fragment's startExercise: ids 0 to 4 give 1 to 5, and any other
 * id gives 6. Every id except 0 first checks checkIfPremium2 on the host MainActivity; on false it
 * calls closeExercise and starts nothing.
 */
package app.listeners5;

import android.view.View;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectMentalpracticeScaleDegrees;

public final class ScaleDegreeSelectClickListener implements View.OnClickListener {
    public final int actionId;
    public final FragmentExerciseSelectMentalpracticeScaleDegrees fragment;
    public final View view;

    public ScaleDegreeSelectClickListener(FragmentExerciseSelectMentalpracticeScaleDegrees fragment, View view, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        FragmentExerciseSelectMentalpracticeScaleDegrees fragment = this.fragment;
        switch (this.actionId) {
            default: {
                // The cast and requireActivity run before startExercise, so a fragment that is
                // detached or hosted by another activity throws instead of starting an exercise.
                if (!((MainActivity) fragment.requireActivity()).checkIfPremium2()) {
                    fragment.closeExercise();
                    return;
                }
                fragment.startExercise(6);
                return;
            }
            case 4: {
                if (!((MainActivity) fragment.requireActivity()).checkIfPremium2()) {
                    fragment.closeExercise();
                    return;
                }
                fragment.startExercise(5);
                return;
            }
            case 3: {
                if (!((MainActivity) fragment.requireActivity()).checkIfPremium2()) {
                    fragment.closeExercise();
                    return;
                }
                fragment.startExercise(4);
                return;
            }
            case 2: {
                if (!((MainActivity) fragment.requireActivity()).checkIfPremium2()) {
                    fragment.closeExercise();
                    return;
                }
                fragment.startExercise(3);
                return;
            }
            case 1: {
                if (!((MainActivity) fragment.requireActivity()).checkIfPremium2()) {
                    fragment.closeExercise();
                    return;
                }
                fragment.startExercise(2);
                return;
            }
            // Id 0 has an empty label and falls through to the call below; ids 1 to 4 and the
            // default return inside the switch.
            case 0: 
        }
        // the first exercise is available without the check
        fragment.startExercise(1);
    }
}
