/*
 * Releases the tonic voicing -12, 0, thirdOfI, +7 and starts -7, +5, +5 + thirdOfIV, +12, so the
 * third of each chord is set on its own; IVStep2 releases exactly this second set.
 */
package app.shared.core.tasks;

import com.selrara.musikteori.exercises.ExerciseProgressions;

/** Chord change of a progression: releases the chord that sounds and starts the next one. */
public class IVStep1 implements Runnable {
    private final ExerciseProgressions eh;
    private final int baseNote;
    private final int thirdOfI;
    private final int thirdOfIV;

    public IVStep1(ExerciseProgressions eh, int baseNote, int thirdOfI, int thirdOfIV) {
        this.eh = eh;
        this.baseNote = baseNote;
        this.thirdOfI = thirdOfI;
        this.thirdOfIV = thirdOfIV;
    }

    @Override
    public void run() {
        // For baseNote 60, thirdOfI 3 and thirdOfIV 3: off 48, 60, 63, 67; on 53, 65, 68, 72. With
        // thirdOfIV 4 the started set matches what IVChordStep releases.
        eh.sendMidiMessage(0x80, baseNote - 12, 40);
        eh.sendMidiMessage(0x80, baseNote, 40);
        eh.sendMidiMessage(0x80, baseNote + thirdOfI, 40);
        eh.sendMidiMessage(0x80, baseNote + 7, 40);
        eh.sendMidiMessage(0x90, baseNote - 7, 40);
        eh.sendMidiMessage(0x90, baseNote + 5, 40);
        eh.sendMidiMessage(0x90, baseNote + 5 + thirdOfIV, 40);
        eh.sendMidiMessage(0x90, baseNote + 12, 40);
    }
}
