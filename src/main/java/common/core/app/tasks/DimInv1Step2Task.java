package common.core.app.tasks;

import com.selrara.musikteori.exercises.ExerciseChordInversions;

/** Arpeggio step 2: releases the note before and sounds the next note of the chord. */
public class DimInv1Step2Task implements Runnable {
    private final ExerciseChordInversions exer;
    private final int rootNote;

    public DimInv1Step2Task(ExerciseChordInversions exer, int rootNote) {
        this.exer = exer;
        this.rootNote = rootNote;
    }

    @Override
    public void run() {
        exer.sendMidiMessage(0x80, rootNote + exer.minorThird - 3, 0x28);
        exer.sendMidiMessage(0x90, rootNote + exer.dimFifth - 3, 0x28);
    }
}
