/*
 * Works in reverse to IVStep1: it releases -7, +5, +5 + thirdOfIV, +12 and starts the tonic
 * voicing -12, 0, thirdOfI, +7. Its constructor takes thirdOfIV before thirdOfI, the other way
 * round from IVStep1.
 */
package app.shared.core.tasks;

import com.selrara.musikteori.exercises.ExerciseProgressions;

/** Chord change of a progression: releases the chord that sounds and starts the next one. */
public class IVStep2 implements Runnable {
    private final ExerciseProgressions eh;
    private final int baseNote;
    private final int thirdOfIV;
    private final int thirdOfI;

    public IVStep2(ExerciseProgressions eh, int baseNote, int thirdOfIV, int thirdOfI) {
        this.eh = eh;
        this.baseNote = baseNote;
        this.thirdOfIV = thirdOfIV;
        this.thirdOfI = thirdOfI;
    }

    @Override
    public void run() {
        // thirdOfIV must equal the value IVStep1 got, or one note it started is not released. For
        // baseNote 60 with both thirds 4: off 53, 65, 69, 72; on 48, 60, 64, 67.
        eh.sendMidiMessage(0x80, baseNote - 7, 40);
        eh.sendMidiMessage(0x80, baseNote + 5, 40);
        eh.sendMidiMessage(0x80, baseNote + 5 + thirdOfIV, 40);
        eh.sendMidiMessage(0x80, baseNote + 12, 40);
        eh.sendMidiMessage(0x90, baseNote - 12, 40);
        eh.sendMidiMessage(0x90, baseNote, 40);
        eh.sendMidiMessage(0x90, baseNote + thirdOfI, 40);
        eh.sendMidiMessage(0x90, baseNote + 7, 40);
    }
}
