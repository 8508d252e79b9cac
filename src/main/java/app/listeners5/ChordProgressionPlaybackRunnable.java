/*
 * Switches the sounding chord of a progression: run sends note-off messages for the chord that was
 * playing, then note-on messages for the next one, and caseIndex chooses the pair. Every note goes
 * out with the value 60 and is placed relative to rootPitch, either by a ChordPlayer helper given
 * an offset or by adding to rootPitch directly. The MidiMachine is taken from the fragment's
 * MainActivity at each send, so the fragment must be attached when run executes, because
 * requireActivity throws IllegalStateException otherwise. The constructor only stores its
 * arguments, so the sequence is fixed when the runnable is built.
 */
package app.listeners5;

import android.util.Log;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseEarChordProgressions;

import music.ChordPlayer;
import app.synth.MidiMachine;

// Status byte -128 (0x80) is MIDI note off, -112 (0x90) is note on
public final class ChordProgressionPlaybackRunnable implements Runnable {

    /**
     * Base pitch for every note. For example, with rootPitch 60, case 0 turns off 65 (rootPitch +
     * 5) and then turns on 60 and 67 (rootPitch + 7) directly.
     */
    public final int rootPitch;
    public final int interval;
    public final FragmentExerciseEarChordProgressions fragment;
    public final int caseIndex;

    public ChordProgressionPlaybackRunnable(FragmentExerciseEarChordProgressions fragment, int rootPitch, int interval, int caseIndex) {
        this.fragment = fragment;
        this.rootPitch = rootPitch;
        this.interval = interval;
        this.caseIndex = caseIndex;
    }

    @Override
    public void run() {
        switch (caseIndex) {
            case 0:
                ChordPlayer.sendOffsetNote(rootPitch, -7, ((MainActivity) fragment.requireActivity()).midiMachine, (byte) -128, 60);
                // Java completes argument calls before the outer call, so the nested
                // sendAndGetActivity sends its note (rootPitch + 5 off) before sendOffsetNote
                // sends offset 9; the activity it returns only supplies the MidiMachine for the
                // outer call.
                ChordPlayer.sendOffsetNote(rootPitch, 9,
                        ((MainActivity) ChordPlayer.sendAndGetActivity(((MainActivity) fragment.requireActivity()).midiMachine, (byte) -128, rootPitch + 5, 60, fragment)).midiMachine,
                        (byte) -128, 60);
                ChordPlayer.sendOffsetNote(rootPitch, 12, ((MainActivity) fragment.requireActivity()).midiMachine, (byte) -128, 60);
                Log.d("AcmeDebug", "stoppin IV");
                // In every case, all note-offs of the old chord are issued before the first
                // note-on of the new one.
                ChordPlayer.sendBassNote(rootPitch, 12, ((MainActivity) fragment.requireActivity()).midiMachine, (byte) -112, 60);
                ChordPlayer.sendOffsetNote(rootPitch, interval,
                        ((MainActivity) ChordPlayer.sendAndGetActivity(((MainActivity) fragment.requireActivity()).midiMachine, (byte) -112, rootPitch, 60, fragment)).midiMachine,
                        (byte) -112, 60);
                // Static send, not routed through the activity's midiMachine field like the calls
                // above.
                MidiMachine.sendMessage((byte) -112, rootPitch + 7, 60);
                Log.d("AcmeDebug", "starting I");
                break;
            case 1: {
                ChordPlayer.sendBassNote(rootPitch, 12, ((MainActivity) fragment.requireActivity()).midiMachine, (byte) -128, 60);
                ChordPlayer.sendOffsetNote(rootPitch, interval,
                        ((MainActivity) ChordPlayer.sendAndGetActivity(((MainActivity) fragment.requireActivity()).midiMachine, (byte) -128, rootPitch, 60, fragment)).midiMachine,
                        (byte) -128, 60);
                // Kept in a local because the same pitch is turned off here and turned on again as
                // part of the III- chord below.
                int fifth = rootPitch + 7;
                MidiMachine.sendMessage((byte) -128, fifth, 60);
                Log.d("AcmeDebug", "stoppin I");
                ChordPlayer.sendOffsetNote(rootPitch, -8, ((MainActivity) fragment.requireActivity()).midiMachine, (byte) -112, 60);
                // The nested sends run innermost first: rootPitch + 4 on, then the fifth on, then
                // offset 11 through sendOffsetNote, all after offset -8 on the line above.
                ChordPlayer.sendOffsetNote(rootPitch, 11,
                        ((MainActivity) ChordPlayer.sendAndGetActivity(((MainActivity) ChordPlayer.sendAndGetActivity(((MainActivity) fragment.requireActivity()).midiMachine,
                        (byte) -112, rootPitch + 4, 60, fragment)).midiMachine, (byte) -112, fifth, 60, fragment)).midiMachine, (byte) -112, 60);
                Log.d("AcmeDebug", "playing III-");
                break;
            }
            case 2: {
                ChordPlayer.sendOffsetNote(rootPitch, -8, ((MainActivity) fragment.requireActivity()).midiMachine, (byte) -128, 60);
                ChordPlayer.sendAndGetActivity(((MainActivity) fragment.requireActivity()).midiMachine, (byte) -128, rootPitch + 4, 60, fragment);
                int fifth = rootPitch + 7;
                MidiMachine.sendMessage((byte) -128, fifth, 60);
                ChordPlayer.sendOffsetNote(rootPitch, 11, ((MainActivity) fragment.requireActivity()).midiMachine, (byte) -128, 60);
                Log.d("AcmeDebug", "stoppin III-");
                ChordPlayer.sendBassNote(rootPitch, 12, ((MainActivity) fragment.requireActivity()).midiMachine, (byte) -112, 60);
                ChordPlayer.sendOffsetNote(rootPitch, interval,
                        ((MainActivity) ChordPlayer.sendAndGetActivity(((MainActivity) fragment.requireActivity()).midiMachine, (byte) -112, rootPitch, 60, fragment)).midiMachine,
                        (byte) -112, 60);
                MidiMachine.sendMessage((byte) -112, fifth, 60);
                Log.d("AcmeDebug", "starting I");
                break;
            }
            case 3: {
                // This cached machine serves only the first note-off; the later calls look it up
                // again from the activity.
                MidiMachine machine = ((MainActivity) fragment.requireActivity()).midiMachine;
                int fifth = rootPitch + 7;
                ChordPlayer.sendOffsetNote(rootPitch, -5, machine, (byte) -128, 60);
                ChordPlayer.sendOffsetNote(rootPitch, 11,
                        ((MainActivity) ChordPlayer.sendAndGetActivity(((MainActivity) fragment.requireActivity()).midiMachine, (byte) -128, fifth, 60, fragment)).midiMachine,
                        (byte) -128, 60);
                ChordPlayer.sendOffsetNote(rootPitch, 14, ((MainActivity) fragment.requireActivity()).midiMachine, (byte) -128, 60);
                Log.d("AcmeDebug", "stoppin V");
                ChordPlayer.sendBassNote(rootPitch, 12, ((MainActivity) fragment.requireActivity()).midiMachine, (byte) -112, 60);
                ChordPlayer.sendOffsetNote(rootPitch, interval,
                        ((MainActivity) ChordPlayer.sendAndGetActivity(((MainActivity) fragment.requireActivity()).midiMachine, (byte) -112, rootPitch, 60, fragment)).midiMachine,
                        (byte) -112, 60);
                MidiMachine.sendMessage((byte) -112, fifth, 60);
                Log.d("AcmeDebug", "starting I");
                break;
            }
            case 4: {
                ChordPlayer.sendBassNote(rootPitch, 12, ((MainActivity) fragment.requireActivity()).midiMachine, (byte) -128, 60);
                ChordPlayer.sendOffsetNote(rootPitch, interval,
                        ((MainActivity) ChordPlayer.sendAndGetActivity(((MainActivity) fragment.requireActivity()).midiMachine, (byte) -128, rootPitch, 60, fragment)).midiMachine,
                        (byte) -128, 60);
                int fifth = rootPitch + 7;
                MidiMachine.sendMessage((byte) -128, fifth, 60);
                Log.d("AcmeDebug", "stoppin I");
                ChordPlayer.sendOffsetNote(rootPitch, -5, ((MainActivity) fragment.requireActivity()).midiMachine, (byte) -112, 60);
                ChordPlayer.sendOffsetNote(rootPitch, 11,
                        ((MainActivity) ChordPlayer.sendAndGetActivity(((MainActivity) fragment.requireActivity()).midiMachine, (byte) -112, fifth, 60, fragment)).midiMachine,
                        (byte) -112, 60);
                ChordPlayer.sendOffsetNote(rootPitch, 14, ((MainActivity) fragment.requireActivity()).midiMachine, (byte) -112, 60);
                Log.d("AcmeDebug", "playing V");
                break;
            }
            default:
                // Any caseIndex outside 0 to 4 lands here. It stops V like case 3 does, but it
                // sends the fifth as offset 7 through sendOffsetNote rather than as rootPitch + 7.
                ChordPlayer.sendOffsetNote(rootPitch, -5, ((MainActivity) fragment.requireActivity()).midiMachine, (byte) -128, 60);
                ChordPlayer.sendOffsetNote(rootPitch, 7, ((MainActivity) fragment.requireActivity()).midiMachine, (byte) -128, 60);
                ChordPlayer.sendOffsetNote(rootPitch, 11, ((MainActivity) fragment.requireActivity()).midiMachine, (byte) -128, 60);
                ChordPlayer.sendOffsetNote(rootPitch, 14, ((MainActivity) fragment.requireActivity()).midiMachine, (byte) -128, 60);
                Log.d("AcmeDebug", "stoppin V");
                ChordPlayer.sendBassNote(rootPitch, 12, ((MainActivity) fragment.requireActivity()).midiMachine, (byte) -112, 60);
                ChordPlayer.sendOffsetNote(rootPitch, interval,
                        ((MainActivity) ChordPlayer.sendAndGetActivity(((MainActivity) fragment.requireActivity()).midiMachine, (byte) -112, rootPitch, 60, fragment)).midiMachine,
                        (byte) -112, 60);
                MidiMachine.sendMessage((byte) -112, rootPitch + 7, 60);
                Log.d("AcmeDebug", "starting I");
                break;
        }
    }
}
