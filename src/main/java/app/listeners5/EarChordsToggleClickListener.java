/*
 * Turns a tap on one chord-quality answer button into a right or wrong result on the shared
 * FragmentExerciseEarChords. Each instance holds the fragment and a fixed position. At tap time
 * onClick reads the single public flag mapped to that position, so the fragment must set its flags
 * for the current question first. A true flag calls onCorrectAnswer and nothing else.
 */
package app.listeners5;

import android.view.View;

import com.selrara.musikteori.fragments.exercises.FragmentExerciseEarChords;

/**
 * Answer buttons for chord quality. Positions 0 to 4 check majorPressed, minorPressed, dimPressed,
 * augPressed and maj7Pressed. Any other position, including 5 and negatives, checks dom7Pressed. A
 * true flag makes the tap count as correct.
 */
public final class EarChordsToggleClickListener implements View.OnClickListener {
    /**
     * Never changes after construction; the same position always reads the same flag.
     */
    public final int index;
    public final FragmentExerciseEarChords fragment;

    public EarChordsToggleClickListener(FragmentExerciseEarChords fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.index) {
            case 0:
                if (this.fragment.majorPressed) {
                    this.fragment.onCorrectAnswer();
                    return;
                } else {
                    this.fragment.onWrongAnswer();
                    return;
                }
            case 1:
                if (this.fragment.minorPressed) {
                    this.fragment.onCorrectAnswer();
                    return;
                } else {
                    // For positions 1 to 5, playFeedbackSound is called before onWrongAnswer; keep
                    // that order if the branches are merged.
                    this.fragment.playFeedbackSound();
                    this.fragment.onWrongAnswer();
                    return;
                }
            case 2:
                if (this.fragment.dimPressed) {
                    this.fragment.onCorrectAnswer();
                    return;
                } else {
                    this.fragment.playFeedbackSound();
                    this.fragment.onWrongAnswer();
                    return;
                }
            case 3:
                if (this.fragment.augPressed) {
                    this.fragment.onCorrectAnswer();
                    return;
                } else {
                    this.fragment.playFeedbackSound();
                    this.fragment.onWrongAnswer();
                    return;
                }
            case 4:
                if (this.fragment.maj7Pressed) {
                    this.fragment.onCorrectAnswer();
                    return;
                } else {
                    this.fragment.playFeedbackSound();
                    this.fragment.onWrongAnswer();
                    return;
                }
            default:
                // Example: index 7 reaches this branch, so the tap is judged by dom7Pressed,
                // exactly as it is for index 5.
                if (this.fragment.dom7Pressed) {
                    this.fragment.onCorrectAnswer();
                    return;
                } else {
                    this.fragment.playFeedbackSound();
                    this.fragment.onWrongAnswer();
                    return;
                }
        }
    }
}
