/*
 * On a finger-down, an unpressed play button replays the question according to chordCount and a
 * pressed one calls stopAllNotes; returning true keeps every later event of the gesture with this
 * listener.
 */
package app.shared.core.tasks;

import android.view.MotionEvent;
import android.view.View;
import com.selrara.musikteori.exercises.ExerciseProgressions;

/** Plays the question again on a press of the play image, or stops it while it sounds. */
public class IVTouchListener implements View.OnTouchListener {
    private final ExerciseProgressions eh;

    public IVTouchListener(ExerciseProgressions eh) {
        this.eh = eh;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!eh.playSoundButton.isPressed()) {
                // Count 2 plays playIVChord and count 3 plays playIVMinorProgression; any other
                // count does nothing.
                if (eh.chordCount == 2) {
                    eh.playIVChord(eh.baseNote, false);
                } else if (eh.chordCount == 3) {
                    eh.playIVMinorProgression(eh.baseNote, false, false);
                }
            } else {
                eh.stopAllNotes();
            }
        }
        return true;
    }
}
