/*
 * Runnable that plays a melodic interval from a root note on the fragment's host activity. It
 * first sends a note-off for rootNote through MidiMachine, then hands rootNote, interval and the
 * activity's midiController to ChordPlayer. Id 0 plays the interval upward, and every other id
 * plays it downward.
 */
package app.listeners5;

import app.synth.MidiMachine;
import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseEarIntervalsMelodic;
import music.ChordPlayer;

public final class EarIntervalsMelodicPlayRunnable implements Runnable {
    public final int actionId;
    public final FragmentExerciseEarIntervalsMelodic fragment;
    public final int rootNote;
    public final int interval;

    public EarIntervalsMelodicPlayRunnable(FragmentExerciseEarIntervalsMelodic fragment, int rootNote, int interval, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
        this.rootNote = rootNote;
        this.interval = interval;
    }

    @Override
    public final void run() {
        int interval = this.interval;
        int rootNote = this.rootNote;
        FragmentExerciseEarIntervalsMelodic fragment = this.fragment;
        switch (this.actionId) {
            default: {
                // note-off (0x80) for the root, then play with note-on (0x90)
                MidiMachine.sendMessage((byte) -128, rootNote, 60);
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when the runnable runs, and the cast assumes the host is MainActivity.
                ChordPlayer.playIntervalDown(rootNote, interval, ((MainActivity) fragment.requireActivity()).midiController, (byte) -112, 60);
                return;
            }
            case 0: {
                MidiMachine.sendMessage((byte) -128, rootNote, 60);
                ChordPlayer.playIntervalUp(rootNote, interval, ((MainActivity) fragment.requireActivity()).midiController, (byte) -112, 60);
            }
        }
    }
}
