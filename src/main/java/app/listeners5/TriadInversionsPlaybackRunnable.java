/*
 * Plays one step of a chord sounded note by note over MIDI. Each instance is bound to a step
 * index, and run releases one note (status -128) and starts the next (status -112), both at
 * velocity 60. Indexes 0 to 5 combine rootNote with the fragment's minorThird and diminishedFifth,
 * 6 to 11 with minorThird and perfectFifth, and 12 upward with majorThird and perfectFifth. Steps
 * expect to run in index order, since most release the note the step before them started. Note
 * numbers come from ChordPlayer helpers or plain addition, and are sent through the host
 * activity's midiController.
 */
package app.listeners5;

import android.util.Log;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseEarTriadInversions;

import app.synth.MidiMachine;
import music.ChordPlayer;

public final class TriadInversionsPlaybackRunnable implements Runnable {

    /**
     * Picks the step; any value above 16 or below 0 takes the default branch, the last step of the
     * group starting at 12.
     */
    public final int index;
    public final FragmentExerciseEarTriadInversions fragment;
    /**
     * Sent unchanged as the note number where a step stops the root itself, as in cases 0, 6 and
     * 12, and used as the base for every other note.
     */
    public final int rootNote;

    public TriadInversionsPlaybackRunnable(FragmentExerciseEarTriadInversions fragment, int rootNote, int index) {
        this.index = index;
        this.fragment = fragment;
        this.rootNote = rootNote;
    }

    /**
     * The activity and controller are fetched again on every call instead of being cached, so
     * running after the fragment is detached makes requireActivity throw IllegalStateException.
     */
    @Override
    public void run() {
        // MIDI status bytes: -128 (0x80) is note off, -112 (0x90) is note on
        switch (index) {
            // Releases rootNote without starting it, so the root must have been started before
            // this first step runs.
            case 0: {
                ((MainActivity) fragment.requireActivity()).midiController.sendMessage((byte) -128, rootNote, 60);
                MidiMachine midi = ((MainActivity) fragment.requireActivity()).midiController;
                ChordPlayer.sendIntervalNote(rootNote, fragment.minorThird, midi, (byte) -112, 60);
                break;
            }
            // Repeats case 0's sendIntervalNote arguments with status -128, so the note case 0
            // started is the one released.
            case 1: {
                MidiMachine midi = ((MainActivity) fragment.requireActivity()).midiController;
                ChordPlayer.sendIntervalNote(rootNote, fragment.minorThird, midi, (byte) -128, 60);
                MidiMachine midi2 = ((MainActivity) fragment.requireActivity()).midiController;
                ChordPlayer.sendIntervalNote(rootNote, fragment.diminishedFifth, midi2, (byte) -112, 60);
                break;
            }
            // Switches to transposedNote with 3 as its third argument in both calls. The note-off
            // goes to the note computed from minorThird and the note-on to the one computed from
            // diminishedFifth.
            case 2: {
                MidiMachine midi = ((MainActivity) fragment.requireActivity()).midiController;
                MidiMachine.sendMessage((byte) -128, ChordPlayer.transposedNote(rootNote, fragment.minorThird, 3, midi), 60);
                MidiMachine midi2 = ((MainActivity) fragment.requireActivity()).midiController;
                MidiMachine.sendMessage((byte) -112, ChordPlayer.transposedNote(rootNote, fragment.diminishedFifth, 3, midi2), 60);
                break;
            }
            // Releases the note from the same transposedNote call that case 2 used for its
            // note-on, then starts interval 9 from the base rootNote + minorThird. For example
            // rootNote 60 and minorThird 3 give a base of 63.
            case 3: {
                MidiMachine midi = ((MainActivity) fragment.requireActivity()).midiController;
                MidiMachine.sendMessage((byte) -128, ChordPlayer.transposedNote(rootNote, fragment.diminishedFifth, 3, midi), 60);
                ChordPlayer.sendIntervalNote(rootNote + fragment.minorThird, 9, ((MainActivity) fragment.requireActivity()).midiController, (byte) -112, 60);
                break;
            }
            // The note-on base is rootNote + diminishedFifth, e.g. 60 + 6 = 66, passed with
            // interval 6; case 5 repeats these arguments to release it.
            case 4: {
                MidiMachine midi = ((MainActivity) fragment.requireActivity()).midiController;
                MidiMachine.sendMessage((byte) -128, ChordPlayer.transposedNote(rootNote, fragment.diminishedFifth, 6, midi), 60);
                ChordPlayer.sendIntervalNote(rootNote + fragment.diminishedFifth, 6, ((MainActivity) fragment.requireActivity()).midiController, (byte) -112, 60);
                break;
            }
            // Repeats case 4's note-on arguments (interval 6 above the fifth) so that same note is
            // released.
            case 5: {
                ChordPlayer.sendIntervalNote(rootNote + fragment.diminishedFifth, 6, ((MainActivity) fragment.requireActivity()).midiController, (byte) -128, 60);
                MidiMachine midi = ((MainActivity) fragment.requireActivity()).midiController;
                // Built by plain addition rather than through ChordPlayer. With rootNote 60 and
                // minorThird 3 this sends 75, the third an octave up. MIDI note numbers run 0 to 127, so a high rootNote
                // can push this sum past the range.
                int note = rootNote + fragment.minorThird + fragment.diminishedFifth + 6;
                midi.sendMessage((byte) -112, note, 60);
                break;
            }
            // Sends the same MIDI messages as case 0; only the log line differs.
            case 6: {
                Log.i("AppDebug", "Playing arp major: grundtonen.stop, tersen.start");
                ((MainActivity) fragment.requireActivity()).midiController.sendMessage((byte) -128, rootNote, 60);
                MidiMachine midi = ((MainActivity) fragment.requireActivity()).midiController;
                ChordPlayer.sendIntervalNote(rootNote, fragment.minorThird, midi, (byte) -112, 60);
                break;
            }
            // Releases the note case 6 started by repeating its arguments, and starts the
            // perfectFifth note where case 1 uses diminishedFifth.
            case 7: {
                Log.i("AppDebug", "Playing arp major: tersen.stop, kvinten.start");
                MidiMachine midi = ((MainActivity) fragment.requireActivity()).midiController;
                ChordPlayer.sendIntervalNote(rootNote, fragment.minorThird, midi, (byte) -128, 60);
                MidiMachine midi2 = ((MainActivity) fragment.requireActivity()).midiController;
                ChordPlayer.sendIntervalNote(rootNote, fragment.perfectFifth, midi2, (byte) -112, 60);
                break;
            }
            case 8: {
                Log.i("AppDebug", "Playing arp major: tersen.stop, kvinten.start");
                MidiMachine midi = ((MainActivity) fragment.requireActivity()).midiController;
                MidiMachine.sendMessage((byte) -128, ChordPlayer.transposedNote(rootNote, fragment.minorThird, 3, midi), 60);
                MidiMachine midi2 = ((MainActivity) fragment.requireActivity()).midiController;
                MidiMachine.sendMessage((byte) -112, ChordPlayer.transposedNote(rootNote, fragment.perfectFifth, 3, midi2), 60);
                break;
            }
            // Releases the note from the transposedNote call case 8 used for its note-on; the
            // started note is built exactly as in case 3.
            case 9: {
                Log.i("AppDebug", "Playing arp major: kvinten.stop, grundtonen.start");
                MidiMachine midi = ((MainActivity) fragment.requireActivity()).midiController;
                MidiMachine.sendMessage((byte) -128, ChordPlayer.transposedNote(rootNote, fragment.perfectFifth, 3, midi), 60);
                ChordPlayer.sendIntervalNote(rootNote + fragment.minorThird, 9, ((MainActivity) fragment.requireActivity()).midiController, (byte) -112, 60);
                break;
            }
            // The note-on base is rootNote + perfectFifth, e.g. 60 + 7 = 67, passed with interval
            // 5.
            case 10: {
                Log.i("AppDebug", "Playing arp major: kvinten.stop, grundtonen.start");
                MidiMachine midi = ((MainActivity) fragment.requireActivity()).midiController;
                MidiMachine.sendMessage((byte) -128, ChordPlayer.transposedNote(rootNote, fragment.perfectFifth, 7, midi), 60);
                ChordPlayer.sendIntervalNote(rootNote + fragment.perfectFifth, 5, ((MainActivity) fragment.requireActivity()).midiController, (byte) -112, 60);
                break;
            }
            // Mirrors case 5 with interval 5. It releases the note case 10 started, then starts
            // rootNote + minorThird + perfectFifth + 5, e.g. 60 + 3 + 7 + 5 = 75.
            case 11: {
                Log.i("AppDebug", "Playing arp major: grundtonen.stop, tersen.start");
                ChordPlayer.sendIntervalNote(rootNote + fragment.perfectFifth, 5, ((MainActivity) fragment.requireActivity()).midiController, (byte) -128, 60);
                MidiMachine midi = ((MainActivity) fragment.requireActivity()).midiController;
                int note = rootNote + fragment.minorThird + fragment.perfectFifth + 5;
                midi.sendMessage((byte) -112, note, 60);
                break;
            }
            // Opens the third group and matches case 0 except that majorThird takes the place of
            // minorThird.
            case 12: {
                ((MainActivity) fragment.requireActivity()).midiController.sendMessage((byte) -128, rootNote, 60);
                MidiMachine midi = ((MainActivity) fragment.requireActivity()).midiController;
                ChordPlayer.sendIntervalNote(rootNote, fragment.majorThird, midi, (byte) -112, 60);
                break;
            }
            case 13: {
                MidiMachine midi = ((MainActivity) fragment.requireActivity()).midiController;
                ChordPlayer.sendIntervalNote(rootNote, fragment.majorThird, midi, (byte) -128, 60);
                MidiMachine midi2 = ((MainActivity) fragment.requireActivity()).midiController;
                ChordPlayer.sendIntervalNote(rootNote, fragment.perfectFifth, midi2, (byte) -112, 60);
                break;
            }
            // Uses 4 as transposedNote's third argument where the two minorThird groups use 3;
            // case 15 releases the same perfectFifth note started here.
            case 14: {
                MidiMachine midi = ((MainActivity) fragment.requireActivity()).midiController;
                MidiMachine.sendMessage((byte) -128, ChordPlayer.transposedNote(rootNote, fragment.majorThird, 4, midi), 60);
                MidiMachine midi2 = ((MainActivity) fragment.requireActivity()).midiController;
                MidiMachine.sendMessage((byte) -112, ChordPlayer.transposedNote(rootNote, fragment.perfectFifth, 4, midi2), 60);
                break;
            }
            case 15: {
                MidiMachine midi = ((MainActivity) fragment.requireActivity()).midiController;
                MidiMachine.sendMessage((byte) -128, ChordPlayer.transposedNote(rootNote, fragment.perfectFifth, 4, midi), 60);
                ChordPlayer.sendIntervalNote(rootNote + fragment.majorThird, 8, ((MainActivity) fragment.requireActivity()).midiController, (byte) -112, 60);
                break;
            }
            // Sends the same messages as case 10, so the last two steps of the second and third
            // groups share their release and their base-plus-5 note-on.
            case 16: {
                MidiMachine midi = ((MainActivity) fragment.requireActivity()).midiController;
                MidiMachine.sendMessage((byte) -128, ChordPlayer.transposedNote(rootNote, fragment.perfectFifth, 7, midi), 60);
                ChordPlayer.sendIntervalNote(rootNote + fragment.perfectFifth, 5, ((MainActivity) fragment.requireActivity()).midiController, (byte) -112, 60);
                break;
            }
            // Covers index 17 and everything higher. It releases the note case 16 started
            // and starts rootNote + majorThird + perfectFifth + 5, e.g. 60 + 4 + 7 + 5 = 76.
            default: {
                ChordPlayer.sendIntervalNote(rootNote + fragment.perfectFifth, 5, ((MainActivity) fragment.requireActivity()).midiController, (byte) -128, 60);
                MidiMachine midi = ((MainActivity) fragment.requireActivity()).midiController;
                int note = rootNote + fragment.majorThird + fragment.perfectFifth + 5;
                midi.sendMessage((byte) -112, note, 60);
                break;
            }
        }
    }
}
