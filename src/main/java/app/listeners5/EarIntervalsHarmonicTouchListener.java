/*
 * Handles touches on a play control for FragmentExerciseEarIntervalsHarmonic. A touch-down either
 * starts an interval through the fragment's playInterval2 or calls stopAllNotes. Each instance has
 * a fixed index, and the index alone chooses playInterval2's second argument; rootNote and the two
 * flags are passed through unchanged. The pressed state of the fragment's playButtonIcon is the
 * shared toggle: it is read on each touch-down and set to true once playback starts. Every touch
 * is consumed.
 */
package app.listeners5;

import android.view.MotionEvent;
import android.view.View;

import com.selrara.musikteori.fragments.exercises.FragmentExerciseEarIntervalsHarmonic;

public final class EarIntervalsHarmonicTouchListener implements View.OnTouchListener {
    /**
     * Picks playInterval2's second argument: 0 gives 14, 1 gives 5, 2 gives 4, 3 gives 3, 4 gives
     * 12, 5 and 6 give 7, 7 gives 15, 8 gives 13, 9 gives 6, 10 gives 10, 11 gives 8, 12 gives 1,
     * 13 gives 11, 14 gives 9, and any other value gives 2.
     */
    public final int index;
    public final FragmentExerciseEarIntervalsHarmonic fragment;
    /**
     * Passed unchanged as playInterval2's first argument, whatever the index.
     */
    public final int rootNote;
    /**
     * Both flags go to playInterval2 as its last two arguments, in this order.
     */
    public final boolean useFirst;
    public final boolean useSecond;

    public EarIntervalsHarmonicTouchListener(FragmentExerciseEarIntervalsHarmonic fragment, int rootNote, boolean useFirst, boolean useSecond, int index) {
        this.index = index;
        this.fragment = fragment;
        this.rootNote = rootNote;
        this.useFirst = useFirst;
        this.useSecond = useSecond;
    }

    /**
     * Every path returns true, which marks the event as consumed. The view's own touch handling
     * and any click listener on it then do not get these touches, but later events of the same
     * gesture still come here.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (this.index) {
            case 0:
                // getActionMasked() value 0 is MotionEvent.ACTION_DOWN. Moves, ups and cancels
                // pass with nothing done, so the action happens when the finger lands, not when it
                // lifts.
                if (event.getActionMasked() == 0) {
                    // Toggle: while the icon is unpressed, start the interval and then mark it
                    // pressed. While it is pressed, the touch-down calls stopAllNotes instead.
                    // setPressed(true) follows playInterval2, so the icon turns pressed only after
                    // playback has been requested.
                    if (!this.fragment.playButtonIcon.isPressed()) {
                        this.fragment.playInterval2(this.rootNote, 14, this.useFirst, this.useSecond);
                        this.fragment.playButtonIcon.setPressed(true);
                    } else {
                        // Nothing here sets the icon back to unpressed, so touch-downs keep
                        // landing in this branch until something else clears that state.
                        this.fragment.stopAllNotes();
                    }
                }
                return true;
            case 1:
                if (event.getActionMasked() == 0) {
                    if (!this.fragment.playButtonIcon.isPressed()) {
                        this.fragment.playInterval2(this.rootNote, 5, this.useFirst, this.useSecond);
                        this.fragment.playButtonIcon.setPressed(true);
                    } else {
                        this.fragment.stopAllNotes();
                    }
                }
                return true;
            case 2:
                if (event.getActionMasked() == 0) {
                    if (!this.fragment.playButtonIcon.isPressed()) {
                        this.fragment.playInterval2(this.rootNote, 4, this.useFirst, this.useSecond);
                        this.fragment.playButtonIcon.setPressed(true);
                        // From index 2 on, a started playback leaves the switch by break instead
                        // of return. Both routes end by returning true, so the caller sees the
                        // same result.
                        break;
                    } else {
                        this.fragment.stopAllNotes();
                    }
                }
                return true;
            case 3:
                if (event.getActionMasked() == 0) {
                    if (!this.fragment.playButtonIcon.isPressed()) {
                        this.fragment.playInterval2(this.rootNote, 3, this.useFirst, this.useSecond);
                        this.fragment.playButtonIcon.setPressed(true);
                        break;
                    } else {
                        this.fragment.stopAllNotes();
                    }
                }
                return true;
            case 4:
                if (event.getActionMasked() == 0) {
                    if (!this.fragment.playButtonIcon.isPressed()) {
                        this.fragment.playInterval2(this.rootNote, 12, this.useFirst, this.useSecond);
                        this.fragment.playButtonIcon.setPressed(true);
                        break;
                    } else {
                        this.fragment.stopAllNotes();
                    }
                }
                return true;
            // Indexes 5 and 6 both pass 7, so instances with either index start the same playback
            // for the same root note and flags.
            case 5:
                if (event.getActionMasked() == 0) {
                    if (!this.fragment.playButtonIcon.isPressed()) {
                        this.fragment.playInterval2(this.rootNote, 7, this.useFirst, this.useSecond);
                        this.fragment.playButtonIcon.setPressed(true);
                        break;
                    } else {
                        this.fragment.stopAllNotes();
                    }
                }
                return true;
            case 6:
                if (event.getActionMasked() == 0) {
                    if (!this.fragment.playButtonIcon.isPressed()) {
                        this.fragment.playInterval2(this.rootNote, 7, this.useFirst, this.useSecond);
                        this.fragment.playButtonIcon.setPressed(true);
                        break;
                    } else {
                        this.fragment.stopAllNotes();
                    }
                }
                return true;
            case 7:
                if (event.getActionMasked() == 0) {
                    if (!this.fragment.playButtonIcon.isPressed()) {
                        this.fragment.playInterval2(this.rootNote, 15, this.useFirst, this.useSecond);
                        this.fragment.playButtonIcon.setPressed(true);
                        break;
                    } else {
                        this.fragment.stopAllNotes();
                    }
                }
                return true;
            case 8:
                if (event.getActionMasked() == 0) {
                    if (!this.fragment.playButtonIcon.isPressed()) {
                        this.fragment.playInterval2(this.rootNote, 13, this.useFirst, this.useSecond);
                        this.fragment.playButtonIcon.setPressed(true);
                        break;
                    } else {
                        this.fragment.stopAllNotes();
                    }
                }
                return true;
            case 9:
                if (event.getActionMasked() == 0) {
                    if (!this.fragment.playButtonIcon.isPressed()) {
                        this.fragment.playInterval2(this.rootNote, 6, this.useFirst, this.useSecond);
                        this.fragment.playButtonIcon.setPressed(true);
                        break;
                    } else {
                        this.fragment.stopAllNotes();
                    }
                }
                return true;
            case 10:
                if (event.getActionMasked() == 0) {
                    if (!this.fragment.playButtonIcon.isPressed()) {
                        this.fragment.playInterval2(this.rootNote, 10, this.useFirst, this.useSecond);
                        this.fragment.playButtonIcon.setPressed(true);
                        break;
                    } else {
                        this.fragment.stopAllNotes();
                    }
                }
                return true;
            case 11:
                if (event.getActionMasked() == 0) {
                    if (!this.fragment.playButtonIcon.isPressed()) {
                        this.fragment.playInterval2(this.rootNote, 8, this.useFirst, this.useSecond);
                        this.fragment.playButtonIcon.setPressed(true);
                        break;
                    } else {
                        this.fragment.stopAllNotes();
                    }
                }
                return true;
            case 12:
                if (event.getActionMasked() == 0) {
                    if (!this.fragment.playButtonIcon.isPressed()) {
                        this.fragment.playInterval2(this.rootNote, 1, this.useFirst, this.useSecond);
                        this.fragment.playButtonIcon.setPressed(true);
                        break;
                    } else {
                        this.fragment.stopAllNotes();
                    }
                }
                return true;
            case 13:
                if (event.getActionMasked() == 0) {
                    if (!this.fragment.playButtonIcon.isPressed()) {
                        this.fragment.playInterval2(this.rootNote, 11, this.useFirst, this.useSecond);
                        this.fragment.playButtonIcon.setPressed(true);
                        break;
                    } else {
                        this.fragment.stopAllNotes();
                    }
                }
                return true;
            case 14:
                if (event.getActionMasked() == 0) {
                    if (!this.fragment.playButtonIcon.isPressed()) {
                        this.fragment.playInterval2(this.rootNote, 9, this.useFirst, this.useSecond);
                        this.fragment.playButtonIcon.setPressed(true);
                        break;
                    } else {
                        this.fragment.stopAllNotes();
                    }
                }
                return true;
            // Covers index 15 and above as well as negatives. For example, index -1 or 20 passes 2
            // to playInterval2.
            default:
                if (event.getActionMasked() == 0) {
                    if (!this.fragment.playButtonIcon.isPressed()) {
                        this.fragment.playInterval2(this.rootNote, 2, this.useFirst, this.useSecond);
                        this.fragment.playButtonIcon.setPressed(true);
                        break;
                    } else {
                        this.fragment.stopAllNotes();
                    }
                }
                return true;
        }
        // Reached only through the break statements after a playback start; it keeps the result
        // true, like every other exit.
        return true;
    }
}
