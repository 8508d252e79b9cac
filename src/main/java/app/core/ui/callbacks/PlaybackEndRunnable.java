package app.core.ui.callbacks;

import com.selrara.musikteori.exercises.ExerciseIntervals;

/** Ends the playback: stops every note and releases the play image. */
public class PlaybackEndRunnable implements Runnable {
    private final ExerciseIntervals exercise;

    public PlaybackEndRunnable(ExerciseIntervals exercise) {
        this.exercise = exercise;
    }

    @Override
    public void run() {
        exercise.stopAllNotes();
    }
}
