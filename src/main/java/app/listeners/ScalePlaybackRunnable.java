/*
 * Steps a scale playback by one note: each run sends a MIDI note-off for stopNote and then a
 * note-on for playNote, both at velocity 60, through the hosting activity's MIDI controller. The
 * variant only changes the debug log text naming which scale degree is stopped and started; the
 * sound is the same for every variant. Nothing is rescheduled here, so each step of a sequence
 * needs its own runnable.
 */
package app.listeners;

import android.util.Log;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.fragments.tools.FragmentToolsBuilderScales;

public final class ScalePlaybackRunnable implements Runnable {

    public final int playNote;
    /**
     * stopNote and playNote are independent; if they are equal, the run restarts the same note.
     */
    public final int stopNote;
    public final int variant;
    public final FragmentToolsBuilderScales fragment;


    public ScalePlaybackRunnable(FragmentToolsBuilderScales fragment, int stopNote, int playNote, int idx) {
        variant = idx;
        this.fragment = fragment;
        this.stopNote = stopNote;
        this.playNote = playNote;
    }

    @Override
    public void run() {
        // Every branch returns after its two calls; default covers variants above 10 and negative
        // ones, and its log labels match those of variants 4 and 10.
        switch (variant) {
            default:
                // The note-off goes first so the previous note is released before the next one
                // sounds; in the other order, equal notes would be cut off right after starting.
                stop(stopNote);
                Log.d("OkramDebug", "stoppin ton5");

                // Both helpers call requireActivity, which throws if the fragment is detached by
                // the time the runnable fires.
                play(playNote);
                Log.d("OkramDebug", "playing ton6");
                return;
            // Variants 7 to 10 repeat the log labels of 0 to 3, and 6 is the only variant naming
            // the octave.
            case 10:
                stop(stopNote);
                Log.d("OkramDebug", "stoppin ton4");

                play(playNote);
                Log.d("OkramDebug", "playing ton5");
                return;
            case 9:
                stop(stopNote);
                Log.d("OkramDebug", "stoppin ton3");

                play(playNote);
                Log.d("OkramDebug", "playing ton4");
                return;
            case 8:
                stop(stopNote);
                Log.d("OkramDebug", "stoppin ton2");

                play(playNote);
                Log.d("OkramDebug", "playing ton3");
                return;
            case 7:
                stop(stopNote);
                Log.d("OkramDebug", "stoppin root");

                play(playNote);
                Log.d("OkramDebug", "playing ton2");
                return;
            case 6:
                stop(stopNote);
                Log.d("OkramDebug", "stoppin ton7");

                play(playNote);
                Log.d("OkramDebug", "playing oktav");
                return;
            case 5:
                stop(stopNote);
                Log.d("OkramDebug", "stoppin ton6");

                play(playNote);
                Log.d("OkramDebug", "playing ton7");
                return;
            case 4:
                stop(stopNote);
                Log.d("OkramDebug", "stoppin ton5");

                play(playNote);
                Log.d("OkramDebug", "playing ton6");
                return;
            case 3:
                stop(stopNote);
                Log.d("OkramDebug", "stoppin ton4");

                play(playNote);
                Log.d("OkramDebug", "playing ton5");
                return;
            case 2:
                stop(stopNote);
                Log.d("OkramDebug", "stoppin ton3");

                play(playNote);
                Log.d("OkramDebug", "playing ton4");
                return;
            case 1:
                stop(stopNote);
                Log.d("OkramDebug", "stoppin ton2");

                play(playNote);
                Log.d("OkramDebug", "playing ton3");
                return;
            case 0:
                stop(stopNote);
                Log.d("OkramDebug", "stoppin root");

                play(playNote);
                Log.d("OkramDebug", "playing ton2");
                return;
        }
    }

    // 0x80 (-128) is a MIDI note-off status byte
    private void stop(int note) {
        ((MainActivity) fragment.requireActivity()).midiController.sendMessage((byte) -128, note, 60);
    }

    // 0x90 (-112) is a MIDI note-on status byte
    private void play(int note) {
        ((MainActivity) fragment.requireActivity()).midiController.sendMessage((byte) -112, note, 60);
    }
}
