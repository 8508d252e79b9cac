package core.common.app.callbacks;

import com.selrara.musikteori.exercises.ExerciseChords;

/** Ends the playback: stops every note and releases the play image. */
public class NoteStopRunnable implements Runnable {
    private final ExerciseChords chords;

    public NoteStopRunnable(ExerciseChords chords) {
        this.chords = chords;
    }

    @Override
    public void run() {
        chords.stopAllNotes();
    }
}
