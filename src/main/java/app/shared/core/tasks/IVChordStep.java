/*
 * Releases -7, +5, +9, +12 from baseNote, the set IVStep1 starts when thirdOfIV is 4, then starts
 * the tonic voicing -12, 0, majorOrMinor, +7 at velocity 40.
 */
package app.shared.core.tasks;

import com.selrara.musikteori.exercises.ExerciseProgressions;

/** Chord change of a progression: releases the chord that sounds and starts the next one. */
public class IVChordStep implements Runnable {
    private final ExerciseProgressions eh;
    private final int baseNote;
    private final int majorOrMinor;

    public IVChordStep(ExerciseProgressions eh, int baseNote, int majorOrMinor) {
        this.eh = eh;
        this.baseNote = baseNote;
        this.majorOrMinor = majorOrMinor;
    }

    @Override
    public void run() {
        // With baseNote 60 and majorOrMinor 3: off 53, 65, 69, 72; on 48, 60, 63, 67.
        eh.sendMidiMessage(0x80, baseNote - 7, 40);
        eh.sendMidiMessage(0x80, baseNote + 5, 40);
        eh.sendMidiMessage(0x80, baseNote + 5 + 4, 40);
        eh.sendMidiMessage(0x80, baseNote + 12, 40);
        eh.sendMidiMessage(0x90, baseNote - 12, 40);
        eh.sendMidiMessage(0x90, baseNote, 40);
        eh.sendMidiMessage(0x90, baseNote + majorOrMinor, 40);
        eh.sendMidiMessage(0x90, baseNote + 7, 40);
    }
}
