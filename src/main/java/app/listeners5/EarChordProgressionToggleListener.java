/*
 * Answer button handler for the chord progression ear exercise. type fixes which chord the button
 * stands for: 0 IIm, 1 IIIm, 2 IV, 3 V, and any other value VIm. A click reports a correct answer
 * through the fragment's static onCorrectAnswer when the matching has- flag is true, and reports a
 * wrong one through onWrongAnswer otherwise.
 */
package app.listeners5;

import android.view.View;

import com.selrara.musikteori.fragments.exercises.FragmentExerciseEarChordProgressions;

public final class EarChordProgressionToggleListener implements View.OnClickListener {
    public final FragmentExerciseEarChordProgressions fragment;
    /**
     * Values above 3, and negative values, all land in the default VIm branch.
     */
    public final int type;

    public EarChordProgressionToggleListener(FragmentExerciseEarChordProgressions fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                // The flag is read when the click happens, so the answer is judged against
                // whatever the fragment has set for the current question.
                if (fragment.hasIIm) {
                    FragmentExerciseEarChordProgressions.onCorrectAnswer(fragment);
                    return;
                } else {
                    FragmentExerciseEarChordProgressions.onWrongAnswer(fragment);
                    return;
                }
            case 1:
                if (fragment.hasIIIm) {
                    FragmentExerciseEarChordProgressions.onCorrectAnswer(fragment);
                    return;
                } else {
                    FragmentExerciseEarChordProgressions.onWrongAnswer(fragment);
                    return;
                }
            case 2:
                if (fragment.hasIV) {
                    FragmentExerciseEarChordProgressions.onCorrectAnswer(fragment);
                    return;
                } else {
                    FragmentExerciseEarChordProgressions.onWrongAnswer(fragment);
                    return;
                }
            case 3:
                if (fragment.hasV) {
                    FragmentExerciseEarChordProgressions.onCorrectAnswer(fragment);
                    return;
                } else {
                    FragmentExerciseEarChordProgressions.onWrongAnswer(fragment);
                    return;
                }
            // Any type other than 0 to 3 checks hasVIm.
            default:
                if (fragment.hasVIm) {
                    FragmentExerciseEarChordProgressions.onCorrectAnswer(fragment);
                    return;
                } else {
                    FragmentExerciseEarChordProgressions.onWrongAnswer(fragment);
                    return;
                }
        }
    }
}
