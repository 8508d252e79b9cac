package common.core.app.tasks;

import com.selrara.musikteori.exercises.ExerciseChordInversions;

/** Arpeggio step 3: releases the note before and sounds the next note of the chord. */
public class DimRootStep3Task implements Runnable {
    private final ExerciseChordInversions exer;
    private final int rootNote;

    public DimRootStep3Task(ExerciseChordInversions exer, int rootNote) {
        this.exer = exer;
        this.rootNote = rootNote;
    }

    @Override
    public void run() {
        exer.sendMidiMessage(0x80, rootNote + exer.minorThird, 0x28);
        exer.sendMidiMessage(0x90, rootNote + exer.dimFifth, 0x28);
    }
}
