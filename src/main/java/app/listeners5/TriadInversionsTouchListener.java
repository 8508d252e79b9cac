/*
 * Turns touches on a view into a play/stop toggle driven by the fragment's playImage pressed
 * state. On a finger-down, if playImage is not pressed it plays a chord from rootNote and
 * inversion and marks playImage pressed; otherwise it calls stopAllNotes. Index 0 calls
 * playDimChord, 1 calls playMinorChord and any other value calls playMajorChord.
 */
package app.listeners5;

import android.view.MotionEvent;
import android.view.View;

import com.selrara.musikteori.fragments.exercises.FragmentExerciseEarTriadInversions;

public final class TriadInversionsTouchListener implements View.OnTouchListener {

    public final int index;
    public final FragmentExerciseEarTriadInversions fragment;
    public final int rootNote;
    /**
     * Passed unchanged to whichever play method the index selects; this class does not check its
     * range.
     */
    public final int inversion;

    public TriadInversionsTouchListener(FragmentExerciseEarTriadInversions fragment, int rootNote, int inversion, int index) {
        this.index = index;
        this.fragment = fragment;
        this.rootNote = rootNote;
        this.inversion = inversion;
    }

    @Override
    public boolean onTouch(final View v, MotionEvent event) {
        switch (index) {
            case 0: {
                // Only ACTION_DOWN acts, so one tap triggers once and is not repeated on
                // ACTION_MOVE or ACTION_UP.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    if (!fragment.playImage.isPressed()) {
                        fragment.playDimChord(rootNote, inversion);
                        fragment.playImage.setPressed(true);
                    } else {
                        // The stop branch does not clear playImage's pressed state here, so
                        // whether the next touch plays again depends on stopAllNotes or other
                        // fragment code clearing it.
                        fragment.stopAllNotes();
                    }
                }
                // Returning true for every event consumes the whole gesture, so the view's own
                // onTouchEvent, and with it any click listener set on the view, never runs.
                return true;
            }
            case 1: {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    if (!fragment.playImage.isPressed()) {
                        fragment.playMinorChord(rootNote, inversion);
                        fragment.playImage.setPressed(true);
                    } else {
                        fragment.stopAllNotes();
                    }
                }
                return true;
            }
            default: {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    if (!fragment.playImage.isPressed()) {
                        fragment.playMajorChord(rootNote, inversion);
                        fragment.playImage.setPressed(true);
                    } else {
                        fragment.stopAllNotes();
                    }
                }

                return true;
            }
        }
    }
}
