package app.core.ui.callbacks;

import com.selrara.musikteori.exercises.ExerciseIntervals;

/** Second note of a harmonic interval: sounds it over the first, which keeps sounding. */
public class PrimeHarmonicRunnable implements Runnable {
    private final ExerciseIntervals exercise;
    private final int rootNote;

    public PrimeHarmonicRunnable(ExerciseIntervals exercise, int rootNote) {
        this.exercise = exercise;
        this.rootNote = rootNote;
    }

    @Override
    public void run() {
        exercise.writeMidi(0x90, rootNote, 0x28);
    }
}
