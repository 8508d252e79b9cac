/*
 * Releases -3, +9, +12, +16 from baseNote, the chord VIStep1 starts when VIminor is true, then
 * starts -12, 0, +4, +7 with the third fixed at +4.
 */
package app.shared.core.tasks;

import com.selrara.musikteori.exercises.ExerciseProgressions;

/** Chord change of a progression: releases the chord that sounds and starts the next one. */
public class VIChordStep implements Runnable {
    private final ExerciseProgressions eh;
    private final int baseNote;

    public VIChordStep(ExerciseProgressions eh, int baseNote) {
        this.eh = eh;
        this.baseNote = baseNote;
    }

    @Override
    public void run() {
        // The two sets share no pitch. For baseNote 60: off 57, 69, 72, 76; on 48, 60, 64, 67.
        eh.sendMidiMessage(0x80, baseNote - 3, 40);
        eh.sendMidiMessage(0x80, baseNote + 9, 40);
        eh.sendMidiMessage(0x80, baseNote + 12, 40);
        eh.sendMidiMessage(0x80, baseNote + 16, 40);
        eh.sendMidiMessage(0x90, baseNote - 12, 40);
        eh.sendMidiMessage(0x90, baseNote, 40);
        eh.sendMidiMessage(0x90, baseNote + 4, 40);
        eh.sendMidiMessage(0x90, baseNote + 7, 40);
    }
}
