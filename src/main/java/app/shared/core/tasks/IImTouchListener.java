/*
 * On a finger-down, the play button's pressed state chooses between replaying and stopping:
 * unpressed replays according to chordCount, pressed calls stopAllNotes. Every event is consumed
 * by returning true.
 */
package app.shared.core.tasks;

import android.view.MotionEvent;
import android.view.View;
import com.selrara.musikteori.exercises.ExerciseProgressions;

/** Plays the question again on a press of the play image, or stops it while it sounds. */
public class IImTouchListener implements View.OnTouchListener {
    private final ExerciseProgressions eh;
    /**
     * Passed on unchanged as the third argument of playIIVariant.
     */
    private final boolean minorUpTwo;

    public IImTouchListener(ExerciseProgressions eh, boolean minorUpTwo) {
        this.eh = eh;
        this.minorUpTwo = minorUpTwo;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!eh.playSoundButton.isPressed()) {
                // Only chordCount 2 and 3 play anything; any other count leaves the touch without
                // effect.
                if (eh.chordCount == 2) {
                    eh.playIIm(eh.baseNote);
                } else if (eh.chordCount == 3) {
                    eh.playIIVariant(eh.baseNote, false, minorUpTwo);
                }
            } else {
                eh.stopAllNotes();
            }
        }
        return true;
    }
}
