package app.core.ui.callbacks;

import com.selrara.musikteori.exercises.ExerciseIntervals;

/** Second note of a harmonic interval: sounds it over the first, which keeps sounding. */
public class PlusNinthHarmonicRunnable implements Runnable {
    private final ExerciseIntervals exercise;
    private final int rootNote;
    private final int semitones;

    public PlusNinthHarmonicRunnable(ExerciseIntervals exercise, int rootNote, int semitones) {
        this.exercise = exercise;
        this.rootNote = rootNote;
        this.semitones = semitones;
    }

    @Override
    public void run() {
        exercise.writeMidi(0x90, rootNote + semitones, 0x28);
    }
}
