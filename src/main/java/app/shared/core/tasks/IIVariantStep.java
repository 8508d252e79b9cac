/*
 * Sends note-offs (0x80) for the tonic voicing, then note-ons (0x90) for the chord the flag picks,
 * all at velocity 40.
 */
package app.shared.core.tasks;

import com.selrara.musikteori.exercises.ExerciseProgressions;

/** Chord change of I II- I: releases I and starts II-, in the voicing the flag picks. */
public class IIVariantStep implements Runnable {
    private final ExerciseProgressions eh;
    private final int baseNote;
    private final int majorOrMinor;
    private final boolean minorIIm;

    public IIVariantStep(ExerciseProgressions eh, int baseNote, int majorOrMinor, boolean minorIIm) {
        this.eh = eh;
        this.baseNote = baseNote;
        this.majorOrMinor = majorOrMinor;
        this.minorIIm = minorIIm;
    }

    @Override
    public void run() {
        int[] tonic = new int[] {baseNote - 12, baseNote, baseNote + majorOrMinor, baseNote + 7};
        // true gives -10, +2, +5, +9, the set IImChordStep releases; false gives -10, -3, +2, +5,
        // e.g. 50, 57, 62, 65 for baseNote 60. IIVariantStep2 needs the same flag to release these
        // notes.
        int[] chord = minorIIm
                ? new int[] {baseNote - 10, baseNote + 2, baseNote + 5, baseNote + 9}
                : new int[] {baseNote - 10, baseNote - 3, baseNote + 2, baseNote + 5};
        for (int note : tonic) {
            eh.sendMidiMessage(0x80, note, 40);
        }
        for (int note : chord) {
            eh.sendMidiMessage(0x90, note, 40);
        }
    }
}
