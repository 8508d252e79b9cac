/*
 * Runnable that releases one chord of the ear chord progression and then starts the tonic, sending
 * every message through MainActivity's midiController. type picks the chord that is released: the
 * logs name it IIm for 0, VIm for 1 and IIIm for any other value. Each branch sends its -128
 * release messages before its -112 start messages. All three branches then start the same notes, a
 * sendUpperNote(root, 12) call followed by root, root + 4 and root + 7. Every step calls
 * requireActivity(), so the fragment must still be attached when run() executes.
 */
package app.listeners5;

import android.util.Log;

import app.synth.MidiMachine;
import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseEarChordProgressions;
import music.ChordPlayer;

// Releases the previous chord of the progression (by type) and then starts the tonic chord.
public final class EarChordProgressionPlayer implements Runnable {
    /**
     * Every note, whether released or started, is computed from root, so the release matches the
     * earlier chord only if this runnable gets the same root as the code that started that chord.
     */
    public final int root;
    public final FragmentExerciseEarChordProgressions fragment;
    /**
     * Only 0 and 1 have their own branches; any other value releases the chord of the default
     * branch.
     */
    public final int type;

    public EarChordProgressionPlayer(FragmentExerciseEarChordProgressions fragment, int root, int type) {
        this.type = type;
        this.fragment = fragment;
        this.root = root;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                {
                    int ignored = FragmentExerciseEarChordProgressions.INITIAL_VALUE;
                    ChordPlayer.sendOffsetNote(root, -10, ((MainActivity) fragment.requireActivity()).midiController, (byte) -128, 60);
                    // The nested sendNoteAndGetActivity sends root + 2 before the outer call sends
                    // offset 5, because Java evaluates the arguments before the call.
                    ChordPlayer.sendOffsetNote(root, 5,
                            ((MainActivity) ChordPlayer.sendNoteAndGetActivity(((MainActivity) fragment.requireActivity()).midiController, (byte) -128, root + 2, 60, fragment)).midiController,
                            (byte) -128, 60);
                    ChordPlayer.sendOffsetNote(root, 9, ((MainActivity) fragment.requireActivity()).midiController, (byte) -128, 60);
                    Log.d("OkramDebug", "stoppin IIm");
                    // The innermost nested call runs first, so with root 60 the start goes out as
                    // sendUpperNote(60, 12), then 60, 64 and 67.
                    ChordPlayer.sendUpperNote(root, 12, ((MainActivity) fragment.requireActivity()).midiController, (byte) -112, 60);
                    ((MainActivity) ChordPlayer.sendNoteAndGetActivity(((MainActivity) ChordPlayer.sendNoteAndGetActivity(((MainActivity) fragment.requireActivity()).midiController,
                            (byte) -112, root, 60, fragment)).midiController, (byte) -112, root + 4, 60, fragment)).midiController.sendMessage((byte) -112, root + 7, 60);
                    Log.d("OkramDebug", "starting I");
                    return;
                }
            case 1:
                {
                    int ignored = FragmentExerciseEarChordProgressions.INITIAL_VALUE;
                    // All offsets here are relative to root; for example, with root 60 the nested
                    // call releases 60 + 9 = 69.
                    ChordPlayer.sendOffsetNote(root, -3, ((MainActivity) fragment.requireActivity()).midiController, (byte) -128, 60);
                    ChordPlayer.sendOffsetNote(root, 12,
                            ((MainActivity) ChordPlayer.sendNoteAndGetActivity(((MainActivity) fragment.requireActivity()).midiController, (byte) -128, root + 9, 60, fragment)).midiController,
                            (byte) -128, 60);
                    ChordPlayer.sendOffsetNote(root, 16, ((MainActivity) fragment.requireActivity()).midiController, (byte) -128, 60);
                    Log.d("OkramDebug", "stoppin VIm");
                    // This is the same start sequence as in type 0, nested the same way.
                    ChordPlayer.sendUpperNote(root, 12, ((MainActivity) fragment.requireActivity()).midiController, (byte) -112, 60);
                    ((MainActivity) ChordPlayer.sendNoteAndGetActivity(((MainActivity) ChordPlayer.sendNoteAndGetActivity(((MainActivity) fragment.requireActivity()).midiController,
                            (byte) -112, root, 60, fragment)).midiController, (byte) -112, root + 4, 60, fragment)).midiController.sendMessage((byte) -112, root + 7, 60);
                    Log.d("OkramDebug", "starting I");
                    return;
                }
            default:
                {
                    int ignored = FragmentExerciseEarChordProgressions.INITIAL_VALUE;
                    // midi is used only for the first release; the later steps each fetch the
                    // controller again.
                    MidiMachine midi = ((MainActivity) fragment.requireActivity()).midiController;
                    // third and fifth are shared by both chords: the same root + 4 and root + 7
                    // are released with -128 and then started again with -112, so with root 60 the
                    // notes 64 and 67 stop and then restart.
                    int third = root + 4;
                    ChordPlayer.sendOffsetNote(root, -8, midi, (byte) -128, 60);
                    MidiMachine midi1 = ((MainActivity) ChordPlayer.sendNoteAndGetActivity(((MainActivity) fragment.requireActivity()).midiController, (byte) -128, third, 60, fragment)).midiController;
                    int fifth = root + 7;
                    midi1.sendMessage((byte) -128, fifth, 60);
                    ChordPlayer.sendOffsetNote(root, 11, ((MainActivity) fragment.requireActivity()).midiController, (byte) -128, 60);
                    Log.d("OkramDebug", "stoppin IIIm");
                    ChordPlayer.sendUpperNote(root, 12, ((MainActivity) fragment.requireActivity()).midiController, (byte) -112, 60);
                    ((MainActivity) ChordPlayer.sendNoteAndGetActivity(((MainActivity) ChordPlayer.sendNoteAndGetActivity(((MainActivity) fragment.requireActivity()).midiController,
                            (byte) -112, root, 60, fragment)).midiController, (byte) -112, third, 60, fragment)).midiController.sendMessage((byte) -112, fifth, 60);
                    Log.d("OkramDebug", "starting I");
                    return;
                }
        }
    }
}
