package app.core.ui.callbacks;

import android.view.MotionEvent;
import android.view.View;
import com.selrara.musikteori.exercises.ExerciseIntervals;

/** Plays the question again on a press of the play image, or stops it while it sounds. */
public class OctaveTouchListener implements View.OnTouchListener {
    private final ExerciseIntervals exercise;

    public OctaveTouchListener(ExerciseIntervals exercise) {
        this.exercise = exercise;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!exercise.playSoundImage.isPressed()) {
                exercise.playOctave(exercise.randomKeyOffset, exercise.ascending, exercise.melodic);
            } else {
                exercise.stopAllNotes();
            }
        }
        return true;
    }
}
