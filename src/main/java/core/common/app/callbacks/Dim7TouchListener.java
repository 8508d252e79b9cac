package core.common.app.callbacks;

import android.view.MotionEvent;
import android.view.View;
import com.selrara.musikteori.exercises.ExerciseChords;

/** Plays the question again on a press of the play image, or stops it while it sounds. */
public class Dim7TouchListener implements View.OnTouchListener {
    private final ExerciseChords chords;

    public Dim7TouchListener(ExerciseChords chords) {
        this.chords = chords;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!chords.playSound1.isPressed()) {
                chords.playDim7(chords.baseNote);
            } else {
                chords.stopAllNotes();
            }
        }
        return true;
    }
}
