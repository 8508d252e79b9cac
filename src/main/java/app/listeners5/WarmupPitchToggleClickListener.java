/*
 * Judges the answer buttons of the pitch warm-up. Id 0 tests buttonStateA, id 1 tests buttonStateB
 * and any other id tests buttonStateBoth; a true flag calls the fragment's onCorrectAnswer, and a
 * false one calls onWrongAnswer. The flags belong to the fragment and are only read here, at the
 * moment of the click.
 */
package app.listeners5;

import android.view.View;

import com.selrara.musikteori.fragments.exercises.FragmentExerciseWarmupPitch;

public final class WarmupPitchToggleClickListener implements View.OnClickListener {
    public final int actionId;
    public final FragmentExerciseWarmupPitch fragment;

    public WarmupPitchToggleClickListener(FragmentExerciseWarmupPitch fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        FragmentExerciseWarmupPitch fragment = this.fragment;
        switch (this.actionId) {
            default: {
                if (fragment.buttonStateBoth) {
                    fragment.onCorrectAnswer();
                } else {
                    fragment.onWrongAnswer();
                }
                return;
            }
            case 1: {
                if (fragment.buttonStateB) {
                    fragment.onCorrectAnswer();
                } else {
                    fragment.onWrongAnswer();
                }
                return;
            }
            // Id 0 falls out of the switch into the buttonStateA check below.
            case 0: 
        }
        if (fragment.buttonStateA) {
            fragment.onCorrectAnswer();
            return;
        }
        fragment.onWrongAnswer();
    }
}
