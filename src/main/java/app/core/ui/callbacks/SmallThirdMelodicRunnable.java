package app.core.ui.callbacks;

import com.selrara.musikteori.exercises.ExerciseIntervals;

/** Second note of a melodic interval: releases the first note and sounds the second. */
public class SmallThirdMelodicRunnable implements Runnable {
    private final ExerciseIntervals exercise;
    private final int rootNote;
    private final int semitones;

    public SmallThirdMelodicRunnable(ExerciseIntervals exercise, int rootNote, int semitones) {
        this.exercise = exercise;
        this.rootNote = rootNote;
        this.semitones = semitones;
    }

    @Override
    public void run() {
        exercise.writeMidi(0x80, rootNote, 0x28);
        exercise.writeMidi(0x90, rootNote + semitones, 0x28);
    }
}
