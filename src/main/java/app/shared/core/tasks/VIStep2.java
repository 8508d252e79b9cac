/*
 * Runnable for one chord change of a progression. It sends note-off (0x80) for the four notes of
 * the chord that sounds, then note-on (0x90) for the four tonic notes, all at velocity 40, through
 * the ExerciseProgressions it is given.
 */
package app.shared.core.tasks;

import com.selrara.musikteori.exercises.ExerciseProgressions;

/** Chord change of I VI- I: releases VI-, in the voicing the flag picks, and starts I again. */
public class VIStep2 implements Runnable {
    private final ExerciseProgressions eh;
    private final boolean VIminor;
    private final int baseNote;
    private final int majorOrMinor;

    public VIStep2(ExerciseProgressions eh, boolean VIminor, int baseNote, int majorOrMinor) {
        this.eh = eh;
        this.VIminor = VIminor;
        this.baseNote = baseNote;
        this.majorOrMinor = majorOrMinor;
    }

    @Override
    public void run() {
        // majorOrMinor is the third's offset from the root; with baseNote 60 and majorOrMinor 4
        // the tonic is 48, 60, 64, 67.
        int[] tonic = new int[] {baseNote - 12, baseNote, baseNote + majorOrMinor, baseNote + 7};
        // With VIminor the released notes are baseNote-3, +9, +12, +16; otherwise baseNote-15, +0,
        // +4, +9.
        int[] chord = VIminor
                ? new int[] {baseNote - 3, baseNote + 9, baseNote + 12, baseNote + 16}
                : new int[] {baseNote - 15, baseNote, baseNote + 4, baseNote + 9};
        // Notes are released before the tonic starts, so the two chords do not overlap.
        for (int note : chord) {
            eh.sendMidiMessage(0x80, note, 40);
        }
        for (int note : tonic) {
            eh.sendMidiMessage(0x90, note, 40);
        }
    }
}
