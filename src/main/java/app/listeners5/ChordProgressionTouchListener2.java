/*
 * Handles touches on the chord progression play control: a finger-down event starts playback when
 * playIcon is not pressed, or stops all notes when it is, so one control toggles between play and
 * stop. caseIndex 0 uses the VI-minor methods and any other value uses the II-minor ones, with
 * chordIndex and sustain passed through unchanged.
 */
package app.listeners5;

import android.view.MotionEvent;
import android.view.View;

import com.selrara.musikteori.fragments.exercises.FragmentExerciseEarChordProgressions;

public final class ChordProgressionTouchListener2 implements View.OnTouchListener {

    public final FragmentExerciseEarChordProgressions fragment;
    public final boolean sustain;
    /**
     * Forwarded to the play method; sustain reaches only the progression call made for
     * questionType 3.
     */
    public final int chordIndex;
    public final int caseIndex;

    public ChordProgressionTouchListener2(int chordIndex, int caseIndex, FragmentExerciseEarChordProgressions fragment, boolean sustain) {
        this.fragment = fragment;
        this.chordIndex = chordIndex;
        this.sustain = sustain;
        this.caseIndex = caseIndex;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (caseIndex) {
            case 0:
                // Only ACTION_DOWN acts, because moves and lifting the finger do nothing, so each
                // tap toggles once.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    // A second press while playing stops the sound
                    if (!fragment.playIcon.isPressed()) {
                        // questionType 2 plays one chord and 3 plays the sequence with the given
                        // sustain. Any other type plays nothing, yet the button is still marked
                        // pressed.
                        int mode = fragment.questionType;
                        if (mode == 2) {
                            fragment.playVIm(chordIndex);
                        } else if (mode == 3) {
                            fragment.playVIMinorProgression(chordIndex, sustain);
                        }
                        fragment.playIcon.setPressed(true);
                    } else {
                        fragment.stopAllNotes();
                    }
                }
                break;
            // Same flow as case 0, but it calls playIIm and playIIMinorProgression.
            default:
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    if (!fragment.playIcon.isPressed()) {
                        int mode = fragment.questionType;
                        if (mode == 2) {
                            fragment.playIIm(chordIndex);
                        } else if (mode == 3) {
                            fragment.playIIMinorProgression(chordIndex, sustain);
                        }
                        fragment.playIcon.setPressed(true);
                    } else {
                        fragment.stopAllNotes();
                    }
                }
                break;
        }
        // Returning true consumes the event, so the view's own touch handling, including click
        // detection, does not run for it.
        return true;
    }
}
