package app.core.ui.callbacks;

import com.selrara.musikteori.exercises.ExerciseIntervals;

/** Second note of a melodic interval: releases the first note and sounds the second. */
public class PrimeMelodicRunnable implements Runnable {
    private final ExerciseIntervals exercise;
    private final int rootNote;

    public PrimeMelodicRunnable(ExerciseIntervals exercise, int rootNote) {
        this.exercise = exercise;
        this.rootNote = rootNote;
    }

    @Override
    public void run() {
        exercise.writeMidi(0x80, rootNote, 0x28);
        exercise.writeMidi(0x90, rootNote, 0x28);
    }
}
