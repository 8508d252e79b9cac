package common.core.app.tasks;

import com.selrara.musikteori.exercises.ExerciseChordInversions;

/** Ends the playback: stops every note and releases the play image. */
public class ResetPlaybackTask implements Runnable {
    private final ExerciseChordInversions exer;

    public ResetPlaybackTask(ExerciseChordInversions exer) {
        this.exer = exer;
    }

    @Override
    public void run() {
        exer.stopAllNotes();
    }
}
