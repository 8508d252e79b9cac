/*
 * Touch handler for the chord-progression exercise: on finger-down it plays the chord or
 * progression chosen by mode and index, or stops all notes if the play icon is already pressed.
 * The pressed state of the fragment's playIcon is the on/off flag shared by all three modes, and
 * the fragment's questionType picks between the single-chord and progression play methods.
 */
package app.listeners5;

import android.view.MotionEvent;
import android.view.View;

import com.selrara.musikteori.fragments.exercises.FragmentExerciseEarChordProgressions;

public final class ChordProgressionTouchListener implements View.OnTouchListener {
    /**
     * 0 plays IIIm, 1 plays V, and any other value plays IV.
     */
    public final int mode;
    public final FragmentExerciseEarChordProgressions fragment;
    public final int index;

    public ChordProgressionTouchListener(FragmentExerciseEarChordProgressions fragment, int index, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int mode = this.mode;
        int index = this.index;
        FragmentExerciseEarChordProgressions fragment = this.fragment;
        switch (mode) {
            case 0:
                int initialValue = FragmentExerciseEarChordProgressions.INITIAL_VALUE;
                // getActionMasked() value 0 is MotionEvent.ACTION_DOWN; moves and lifts skip this
                // block and are consumed with no effect.
                if (motionEvent.getActionMasked() == 0) {
                    if (!fragment.playIcon.isPressed()) {
                        int questionType = fragment.questionType;
                        // Question types other than 2 and 3 play nothing but still mark the icon
                        // pressed, so the next touch goes to stopAllNotes.
                        if (questionType == 2) {
                            fragment.playIIIm(index);
                        } else if (questionType == 3) {
                            fragment.playIIIMinorProgression(index);
                        }
                        fragment.playIcon.setPressed(true);
                    } else {
                        fragment.stopAllNotes();
                    }
                }
                // Returning true for every event keeps the gesture with this view, so its later
                // events also reach this listener.
                return true;
            case 1:
                int initialValue2 = FragmentExerciseEarChordProgressions.INITIAL_VALUE;
                if (motionEvent.getActionMasked() == 0) {
                    if (!fragment.playIcon.isPressed()) {
                        int questionType2 = fragment.questionType;
                        if (questionType2 == 2) {
                            fragment.playV(index);
                        } else if (questionType2 == 3) {
                            fragment.playVProgression(index);
                        }
                        fragment.playIcon.setPressed(true);
                    } else {
                        fragment.stopAllNotes();
                    }
                }
                return true;
            default:
                int initialValue3 = FragmentExerciseEarChordProgressions.INITIAL_VALUE;
                if (motionEvent.getActionMasked() == 0) {
                    if (!fragment.playIcon.isPressed()) {
                        int questionType3 = fragment.questionType;
                        if (questionType3 == 2) {
                            fragment.playIV(index);
                        } else if (questionType3 == 3) {
                            fragment.playIVProgression(index);
                        }
                        fragment.playIcon.setPressed(true);
                    } else {
                        fragment.stopAllNotes();
                    }
                }
                return true;
        }
    }
}
