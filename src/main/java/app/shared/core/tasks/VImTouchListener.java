/*
 * Touch handler for the play image. A press replays the question that matches the number of
 * chords, or stops all notes if the sound button is already pressed.
 */
package app.shared.core.tasks;

import android.view.MotionEvent;
import android.view.View;
import com.selrara.musikteori.exercises.ExerciseProgressions;

/** Plays the question again on a press of the play image, or stops it while it sounds. */
public class VImTouchListener implements View.OnTouchListener {
    private final ExerciseProgressions eh;
    private final boolean minorUpMajorV;

    public VImTouchListener(ExerciseProgressions eh, boolean minorUpMajorV) {
        this.eh = eh;
        this.minorUpMajorV = minorUpMajorV;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN acts. Returning true for every event consumes the whole gesture, so the
        // view gets no click of its own.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!eh.playSoundButton.isPressed()) {
                // A chordCount of 2 replays the VIm pair and 3 replays the progression with this
                // listener's flag; any other count does nothing.
                if (eh.chordCount == 2) {
                    eh.playVIm(eh.baseNote);
                } else if (eh.chordCount == 3) {
                    eh.playVIProgression(eh.baseNote, false, minorUpMajorV);
                }
            } else {
                eh.stopAllNotes();
            }
        }
        return true;
    }
}
