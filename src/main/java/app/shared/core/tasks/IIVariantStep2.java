/*
 * Builds the same two arrays as IIVariantStep, then sends note-offs for the chord the flag picks
 * and note-ons for the tonic voicing, at velocity 40.
 */
package app.shared.core.tasks;

import com.selrara.musikteori.exercises.ExerciseProgressions;

/** Chord change of I II- I: releases II-, in the voicing the flag picks, and starts I again. */
public class IIVariantStep2 implements Runnable {
    private final ExerciseProgressions eh;
    private final boolean minorIIm;
    private final int baseNote;
    private final int majorOrMinor;

    public IIVariantStep2(ExerciseProgressions eh, boolean minorIIm, int baseNote, int majorOrMinor) {
        this.eh = eh;
        this.minorIIm = minorIIm;
        this.baseNote = baseNote;
        this.majorOrMinor = majorOrMinor;
    }

    @Override
    public void run() {
        int[] tonic = new int[] {baseNote - 12, baseNote, baseNote + majorOrMinor, baseNote + 7};
        // The flag must match the one IIVariantStep got, or the chord it started gets no note-off
        // here. With baseNote 60, majorOrMinor 4 and true: off 50, 62, 65, 69; on 48, 60, 64, 67.
        int[] chord = minorIIm
                ? new int[] {baseNote - 10, baseNote + 2, baseNote + 5, baseNote + 9}
                : new int[] {baseNote - 10, baseNote - 3, baseNote + 2, baseNote + 5};
        for (int note : chord) {
            eh.sendMidiMessage(0x80, note, 40);
        }
        for (int note : tonic) {
            eh.sendMidiMessage(0x90, note, 40);
        }
    }
}
