/*
 * Turns a tap on one answer button into a right or wrong result on the FragmentExerciseEarChords
 * it was built with. Each instance holds that fragment and a fixed position. onClick reads the
 * fragment's public flag for that position when the tap arrives, so the fragment must set its
 * flags for the current question before any tap. A false flag calls playFeedbackSound and then
 * onWrongAnswer. A true flag calls only onCorrectAnswer.
 */
package app.listeners5;

import android.view.View;

import com.selrara.musikteori.fragments.exercises.FragmentExerciseEarChords;

/**
 * Answer buttons for the seventh-chord question. Positions 0, 1 and 2 check m7Pressed, m7b5Pressed
 * and mMaj7Pressed; any other value checks dim7Pressed. Only the flag for the tapped button decides
 * whether the answer counts as right or wrong.
 */
public final class EarChordsClickListener implements View.OnClickListener {
    /**
     * Fixed at construction and read on every tap; it picks the flag onClick consults.
     */
    public final int index;
    public final FragmentExerciseEarChords fragment;

    public EarChordsClickListener(FragmentExerciseEarChords fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.index) {
            case 0:
                if (this.fragment.m7Pressed) {
                    this.fragment.onCorrectAnswer();
                    return;
                } else {
                    // In every wrong branch of this switch the feedback sound is requested before
                    // onWrongAnswer runs, so keep that order if the calls are moved.
                    this.fragment.playFeedbackSound();
                    this.fragment.onWrongAnswer();
                    return;
                }
            case 1:
                if (this.fragment.m7b5Pressed) {
                    this.fragment.onCorrectAnswer();
                    return;
                } else {
                    this.fragment.playFeedbackSound();
                    this.fragment.onWrongAnswer();
                    return;
                }
            case 2:
                if (this.fragment.mMaj7Pressed) {
                    this.fragment.onCorrectAnswer();
                    return;
                } else {
                    this.fragment.playFeedbackSound();
                    this.fragment.onWrongAnswer();
                    return;
                }
            default:
                if (this.fragment.dim7Pressed) {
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
