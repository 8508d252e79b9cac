package app.shared.core.tasks;

import com.selrara.musikteori.exercises.ExerciseProgressions;

/** Ends the playback: stops every note and releases the play image. */
public class StopNotesTask implements Runnable {
    private final ExerciseProgressions eh;

    public StopNotesTask(ExerciseProgressions eh) {
        this.eh = eh;
    }

    @Override
    public void run() {
        eh.stopAllNotes();
    }
}
