/*
 * Ends a chord played from the mode builder. It sends stop messages for the root, third, fifth and
 * seventh notes, plus a ChordPlayer.sendInterval call built from the root and 12. It then clears
 * the pressed look of the root button and all seven degree buttons and logs the stop. Because it
 * calls setPressed on views, it has to run on the UI thread.
 */
package app.listeners;

import android.util.Log;

import app.synth.MidiMachine;
import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.fragments.tools.FragmentToolsBuilderModes;
import music.ChordPlayer;

public final class StopChordRunnable implements Runnable {
    public final FragmentToolsBuilderModes fragment;
    public final int rootNote;
    public final int thirdNote;
    public final int fifthNote;
    public final int seventhNote;

    public StopChordRunnable(FragmentToolsBuilderModes fragment, int rootNote, int thirdNote, int fifthNote, int seventhNote) {
        this.fragment = fragment;
        this.rootNote = rootNote;
        this.thirdNote = thirdNote;
        this.fifthNote = fifthNote;
        this.seventhNote = seventhNote;
    }

    @Override
    public final void run() {
        FragmentToolsBuilderModes fragmentToolsBuilderModes = this.fragment;
        // Any requireActivity call throws IllegalStateException if the fragment is detached when
        // this runs, and this first call comes before any note is stopped.
        MidiMachine midiController = ((MainActivity) fragmentToolsBuilderModes.requireActivity()).midiController;
        int rootNote = this.rootNote;
        ChordPlayer.sendInterval(rootNote, 12, midiController, (byte) -128, 60);
        ((MainActivity) fragmentToolsBuilderModes.requireActivity()).midiController.getClass();
        MidiMachine.sendMessage((byte) -128, rootNote, 60);
        ((MainActivity) fragmentToolsBuilderModes.requireActivity()).midiController.getClass();
        MidiMachine.sendMessage((byte) -128, this.thirdNote, 60);
        ((MainActivity) fragmentToolsBuilderModes.requireActivity()).midiController.getClass();
        MidiMachine.sendMessage((byte) -128, this.fifthNote, 60);
        ((MainActivity) fragmentToolsBuilderModes.requireActivity()).midiController.getClass();
        MidiMachine.sendMessage((byte) -128, this.seventhNote, 60);
        // All eight buttons are cleared, whichever of them were pressed.
        fragmentToolsBuilderModes.rootButton.setPressed(false);
        fragmentToolsBuilderModes.degree1Button.setPressed(false);
        fragmentToolsBuilderModes.degree2Button.setPressed(false);
        fragmentToolsBuilderModes.degree3Button.setPressed(false);
        fragmentToolsBuilderModes.degree4Button.setPressed(false);
        fragmentToolsBuilderModes.degree5Button.setPressed(false);
        fragmentToolsBuilderModes.degree6Button.setPressed(false);
        fragmentToolsBuilderModes.degree7Button.setPressed(false);
        Log.d("AppDebug", "stoppin chord");
    }
}
