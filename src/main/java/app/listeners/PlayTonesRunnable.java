/*
 * Performs one step of playing a scale note by note: it stops stopNote and starts playNote through
 * MidiMachine's static sendMessage, logging each action. The step number only chooses the log
 * text, since every branch sends the same two messages. The log texts assume the stop note is the
 * one the previous step started: step 0 logs stopping the root and starting ton2, and step 1 then
 * logs stopping ton2. Timing between steps is left to whatever runs the instances.
 */
package app.listeners;

import android.util.Log;

import androidx.fragment.app.Fragment;

import app.synth.MidiMachine;
import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.fragments.tools.FragmentToolsBuilderModes;

public final class PlayTonesRunnable implements Runnable {
    public final int step;
    public final FragmentToolsBuilderModes fragment;
    public final int stopNote;
    public final int playNote;

    public PlayTonesRunnable(FragmentToolsBuilderModes fragment, int stopNote, int playNote, int step) {
        this.step = step;
        this.fragment = fragment;
        this.stopNote = stopNote;
        this.playNote = playNote;
    }

    @Override
    public final void run() {
        int step = this.step;
        int playNote = this.playNote;
        int stopNote = this.stopNote;
        Fragment fragment = this.fragment;
        // Steps 0 to 5 name tones 2 to 7 in their logs; step 6, any larger step and negative steps
        // fall to default and log the octave.
        switch (step) {
            // Each send first calls requireActivity, which throws IllegalStateException if the
            // fragment is no longer attached when the runnable runs, and the cast needs a
            // MainActivity host. The getClass call discards its result, so its only effect is a
            // NullPointerException when midiController is null.
            case 0:
                ((MainActivity) fragment.requireActivity()).midiController.getClass();
                // Sent before the start message, so the previous note ends before the next one
                // sounds; both messages carry the same value 60.
                MidiMachine.sendMessage((byte) -128, stopNote, 60);
                Log.d("AppDebug", "stoppin root");
                ((MainActivity) fragment.requireActivity()).midiController.getClass();
                MidiMachine.sendMessage((byte) -112, playNote, 60);
                Log.d("AppDebug", "playing ton2");
                return;
            case 1:
                ((MainActivity) fragment.requireActivity()).midiController.getClass();
                MidiMachine.sendMessage((byte) -128, stopNote, 60);
                Log.d("AppDebug", "stoppin ton2");
                ((MainActivity) fragment.requireActivity()).midiController.getClass();
                MidiMachine.sendMessage((byte) -112, playNote, 60);
                Log.d("AppDebug", "playing ton3");
                return;
            case 2:
                ((MainActivity) fragment.requireActivity()).midiController.getClass();
                MidiMachine.sendMessage((byte) -128, stopNote, 60);
                Log.d("AppDebug", "stoppin ton3");
                ((MainActivity) fragment.requireActivity()).midiController.getClass();
                MidiMachine.sendMessage((byte) -112, playNote, 60);
                Log.d("AppDebug", "playing ton4");
                return;
            case 3:
                ((MainActivity) fragment.requireActivity()).midiController.getClass();
                MidiMachine.sendMessage((byte) -128, stopNote, 60);
                Log.d("AppDebug", "stoppin ton4");
                ((MainActivity) fragment.requireActivity()).midiController.getClass();
                MidiMachine.sendMessage((byte) -112, playNote, 60);
                Log.d("AppDebug", "playing ton5");
                return;
            case 4:
                ((MainActivity) fragment.requireActivity()).midiController.getClass();
                MidiMachine.sendMessage((byte) -128, stopNote, 60);
                Log.d("AppDebug", "stoppin ton5");
                ((MainActivity) fragment.requireActivity()).midiController.getClass();
                MidiMachine.sendMessage((byte) -112, playNote, 60);
                Log.d("AppDebug", "playing ton6");
                return;
            case 5:
                ((MainActivity) fragment.requireActivity()).midiController.getClass();
                MidiMachine.sendMessage((byte) -128, stopNote, 60);
                Log.d("AppDebug", "stoppin ton6");
                ((MainActivity) fragment.requireActivity()).midiController.getClass();
                MidiMachine.sendMessage((byte) -112, playNote, 60);
                Log.d("AppDebug", "playing ton7");
                return;
            default:
                ((MainActivity) fragment.requireActivity()).midiController.getClass();
                MidiMachine.sendMessage((byte) -128, stopNote, 60);
                Log.d("AppDebug", "stoppin ton7");
                ((MainActivity) fragment.requireActivity()).midiController.getClass();
                MidiMachine.sendMessage((byte) -112, playNote, 60);
                Log.d("AppDebug", "playing oktav");
                return;
        }
    }
}
