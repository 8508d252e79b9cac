/*
 * Runnable that sends MIDI note messages through MainActivity's midiController, with type choosing
 * both how the fragment is cast and which notes go out. Types 0 and 1 move between two chords of
 * the ear chord progression exercise. Any other type releases a chord built in the modes tool and
 * clears the pressed state of its eight buttons. The -128 messages come before the "stoppin" logs
 * and the -112 messages before the "playing"/"starting" logs, matching MIDI note-off (0x80) and
 * note-on (0x90) status bytes. Every step fetches the controller again through requireActivity(),
 * which throws IllegalStateException if the fragment is no longer attached when run() executes.
 */
package app.listeners5;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseEarChordProgressions;
import com.selrara.musikteori.fragments.tools.FragmentToolsBuilderModes;
import music.ChordPlayer;

// Types 0 and 1 step through a chord progression; the default type releases a built chord.
public final class ChordPlaybackRunnable implements Runnable {
    /**
     * In types 0 and 1, third and fifth are added to a root as intervals; in the default type
     * root, third and fifth are each sent as a note number as they stand.
     */
    public final int third;
    public final int root;
    public final int fifth;
    public final Fragment fragment;

    /**
     * Only 0 and 1 have their own branches; every other value takes the default branch and needs a
     * FragmentToolsBuilderModes.
     */
    public final int type;

    public ChordPlaybackRunnable(Fragment fragment, int root, int third, int fifth, int type) {
        this.type = type;
        this.fragment = fragment;
        this.root = root;
        this.third = third;
        this.fifth = fifth;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                {
                    // The cast throws ClassCastException if a type 0 or 1 instance was given a
                    // fragment of another class.
                    FragmentExerciseEarChordProgressions progressions = (FragmentExerciseEarChordProgressions) fragment;
                    int ignored = FragmentExerciseEarChordProgressions.INITIAL_VALUE;
                    ChordPlayer.sendUpperNote(root, 12, ((MainActivity) progressions.requireActivity()).midiController, (byte) -128, 60);
                    // Java evaluates arguments before making the call, so the nested
                    // sendNoteAndGetActivity sends its root message before the outer
                    // sendOffsetNote sends the third offset.
                    ChordPlayer.sendOffsetNote(root, third,
                            ((MainActivity) ChordPlayer.sendNoteAndGetActivity(((MainActivity) progressions.requireActivity()).midiController, (byte) -128, root,
                            60, progressions)).midiController, (byte) -128, 60);
                    ChordPlayer.sendOffsetNote(root, 7, ((MainActivity) progressions.requireActivity()).midiController, (byte) -128, 60);
                    Log.d("OkramDebug", "stoppin I");
                    // From here on the messages use -112 and build on root + 5; for example, root
                    // 60 and fifth 4 give 60 + 5 + 4 = 69 below.
                    ChordPlayer.sendOffsetNote(root, -7, ((MainActivity) progressions.requireActivity()).midiController, (byte) -112, 60);
                    ((MainActivity) ChordPlayer.sendNoteAndGetActivity(((MainActivity) progressions.requireActivity()).midiController, (byte) -112, root + 5, 60,
                            progressions)).midiController.sendMessage((byte) -112, fifth + root + 5, 60);
                    ChordPlayer.sendOffsetNote(root, 12, ((MainActivity) progressions.requireActivity()).midiController, (byte) -112, 60);
                    Log.d("OkramDebug", "playing IV");
                    return;
                }
            case 1:
                {
                    FragmentExerciseEarChordProgressions progressions = (FragmentExerciseEarChordProgressions) fragment;
                    int ignored = FragmentExerciseEarChordProgressions.INITIAL_VALUE;
                    // These messages release the notes type 0 starts; third + root + 5 here equals
                    // type 0's fifth + root + 5 only when this instance's third equals that
                    // instance's fifth.
                    ChordPlayer.sendOffsetNote(root, -7, ((MainActivity) progressions.requireActivity()).midiController, (byte) -128, 60);
                    ((MainActivity) ChordPlayer.sendNoteAndGetActivity(((MainActivity) progressions.requireActivity()).midiController, (byte) -128, root + 5, 60,
                            progressions)).midiController.sendMessage((byte) -128, third + root + 5, 60);
                    ChordPlayer.sendOffsetNote(root, 12, ((MainActivity) progressions.requireActivity()).midiController, (byte) -128, 60);
                    Log.d("OkramDebug", "stoppin IV");
                    ChordPlayer.sendUpperNote(root, 12, ((MainActivity) progressions.requireActivity()).midiController, (byte) -112, 60);
                    // Argument order works as in type 0: the nested call sends root first, then
                    // the outer call sends the fifth offset.
                    ChordPlayer.sendOffsetNote(root, fifth,
                            ((MainActivity) ChordPlayer.sendNoteAndGetActivity(((MainActivity) progressions.requireActivity()).midiController, (byte) -112, root,
                            60, progressions)).midiController, (byte) -112, 60);
                    ((MainActivity) progressions.requireActivity()).midiController.sendMessage((byte) -112, root + 7, 60);
                    Log.d("OkramDebug", "starting I");
                    return;
                }
            default:
                {
                    // The default branch casts to FragmentToolsBuilderModes, so it throws
                    // ClassCastException for any other fragment class.
                    FragmentToolsBuilderModes modes = (FragmentToolsBuilderModes) fragment;
                    int ignored = FragmentToolsBuilderModes.DEFAULT_VALUE;
                    // Unlike types 0 and 1, this branch sends third and fifth directly as note
                    // numbers rather than as offsets from root.
                    ChordPlayer.sendUpperNote(root, 12, ((MainActivity) modes.requireActivity()).midiController, (byte) -128, 60);
                    ((MainActivity) modes.requireActivity()).midiController.sendMessage((byte) -128, root, 60);
                    ((MainActivity) modes.requireActivity()).midiController.sendMessage((byte) -128, third, 60);
                    ((MainActivity) modes.requireActivity()).midiController.sendMessage((byte) -128, fifth, 60);
                    // The root button and the seven degree buttons are unpressed only after all
                    // four release messages have been sent.
                    modes.rootButton.setPressed(false);
                    modes.degree1Button.setPressed(false);
                    modes.degree2Button.setPressed(false);
                    modes.degree3Button.setPressed(false);
                    modes.degree4Button.setPressed(false);
                    modes.degree5Button.setPressed(false);
                    modes.degree6Button.setPressed(false);
                    modes.degree7Button.setPressed(false);
                    Log.d("OkramDebug", "stoppin chord");
                    return;
                }
        }
    }
}
