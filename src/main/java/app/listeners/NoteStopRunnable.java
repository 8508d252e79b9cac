/*
 * Sends a note-off for one stored note at velocity 60 and releases the fragment's play button,
 * identically for every variant.
 */
package app.listeners;

import android.util.Log;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.fragments.tools.FragmentToolsBuilderScales;

public final class NoteStopRunnable implements Runnable {

    /**
     * MIDI note number fixed at construction; the runnable always silences this same note.
     */
    public final int note;
    public final int variant;
    public final FragmentToolsBuilderScales fragment;


    public NoteStopRunnable(FragmentToolsBuilderScales fragment, int note, int idx) {
        variant = idx;
        this.fragment = fragment;
        this.note = note;
    }

    @Override
    public void run() {
        switch (variant) {
            case 0:
                ((MainActivity) fragment.requireActivity()).midiController.sendMessage((byte) -128, note, 60);
                Log.d("OkramDebug", "stoppin oktav");
                // setPressed changes a View, so the runnable must run on the main thread.
                fragment.playButton.setPressed(false);
                break;
            default:
                ((MainActivity) fragment.requireActivity()).midiController.sendMessage((byte) -128, note, 60);
                Log.d("OkramDebug", "stoppin oktav");
                fragment.playButton.setPressed(false);
                break;
        }
    }
}
