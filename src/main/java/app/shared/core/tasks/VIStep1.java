/*
 * Sends note-offs (0x80) for the tonic voicing -12, 0, majorOrMinor, +7, then note-ons (0x90) for
 * the chord VIminor picks, at velocity 40.
 */
package app.shared.core.tasks;

import com.selrara.musikteori.exercises.ExerciseProgressions;

/** Chord change of I VI- I: releases I and starts VI-, in the voicing the flag picks. */
public class VIStep1 implements Runnable {
    private final ExerciseProgressions eh;
    private final int baseNote;
    private final int majorOrMinor;
    private final boolean VIminor;

    public VIStep1(ExerciseProgressions eh, int baseNote, int majorOrMinor, boolean VIminor) {
        this.eh = eh;
        this.baseNote = baseNote;
        this.majorOrMinor = majorOrMinor;
        this.VIminor = VIminor;
    }

    @Override
    public void run() {
        int[] tonic = new int[] {baseNote - 12, baseNote, baseNote + majorOrMinor, baseNote + 7};
        // true gives -3, +9, +12, +16, the set VIChordStep releases; false gives -15, 0, +4, +9,
        // which shares 0 with the tonic, so the note-off must come first. For baseNote 60 and
        // false: on 45, 60, 64, 69.
        int[] chord = VIminor
                ? new int[] {baseNote - 3, baseNote + 9, baseNote + 12, baseNote + 16}
                : new int[] {baseNote - 15, baseNote, baseNote + 4, baseNote + 9};
        for (int note : tonic) {
            eh.sendMidiMessage(0x80, note, 40);
        }
        for (int note : chord) {
            eh.sendMidiMessage(0x90, note, 40);
        }
    }
}
