package common.core.app.tasks;

import com.selrara.musikteori.exercises.ExerciseChordInversions;

/** Arpeggio step 3: releases the note before and sounds the next note of the chord. */
public class MajorInv2Step3Task implements Runnable {
    private final ExerciseChordInversions exer;
    private final int rootNote;

    public MajorInv2Step3Task(ExerciseChordInversions exer, int rootNote) {
        this.exer = exer;
        this.rootNote = rootNote;
    }

    @Override
    public void run() {
        exer.sendMidiMessage(0x80, rootNote + 12 - 7, 0x28);
        exer.sendMidiMessage(0x90, rootNote + exer.majorThird + 5, 0x28);
    }
}
