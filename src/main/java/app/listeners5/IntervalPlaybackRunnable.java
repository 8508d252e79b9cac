/*
 * Sends MIDI messages for a two-note interval when run, and the index picks the route. Indexes 0
 * and 1 send a note-off for noteA and then pass both notes to ChordPlayer with the host activity's
 * midiController. Any other index sends note-offs for both notes. The fragment field has the
 * general Fragment type, so each branch casts it, and a fragment of a different class makes that
 * cast throw ClassCastException.
 */
package app.listeners5;

import androidx.fragment.app.Fragment;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseEarIntervalsHarmonic;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseReadIntervals;

import music.ChordPlayer;
import app.synth.MidiMachine;

public final class IntervalPlaybackRunnable implements Runnable {
    public final int index;
    public final Fragment fragment;
    public final int noteA;
    public final int noteB;

    public IntervalPlaybackRunnable(Fragment fragment, int noteA, int noteB, int index) {
        this.index = index;
        this.fragment = fragment;
        this.noteA = noteA;
        this.noteB = noteB;
    }

    // -128 and -112 are the MIDI note-off and note-on status bytes
    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                FragmentExerciseEarIntervalsHarmonic fragmentEarIntervalsHarmonic = (FragmentExerciseEarIntervalsHarmonic) this.fragment;
                MidiMachine.sendMessage((byte) -128, this.noteA, 60);
                // requireActivity throws IllegalStateException if the fragment is detached, and
                // the cast requires the host to be MainActivity. noteA is silenced before the pair
                // is sent.
                ChordPlayer.sendNotePair(this.noteA, this.noteB, ((MainActivity) fragmentEarIntervalsHarmonic.requireActivity()).midiController, (byte) -112, 60);
                return;
            case 1:
                FragmentExerciseEarIntervalsHarmonic fragmentEarIntervalsHarmonic2 = (FragmentExerciseEarIntervalsHarmonic) this.fragment;
                MidiMachine.sendMessage((byte) -128, this.noteA, 60);
                // Same order as index 0, but the pair goes to sendNotePairVariant.
                ChordPlayer.sendNotePairVariant(this.noteA, this.noteB, ((MainActivity) fragmentEarIntervalsHarmonic2.requireActivity()).midiController, (byte) -112, 60);
                return;
            default:
                FragmentExerciseReadIntervals fragmentReadIntervals = (FragmentExerciseReadIntervals) this.fragment;
                MidiMachine.sendMessage((byte) -128, this.noteA, 60);
                MidiMachine.sendMessage((byte) -128, this.noteB, 60);
                return;
        }
    }
}
