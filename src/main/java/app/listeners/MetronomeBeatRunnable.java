/*
 * Plays one metronome tick per run through the host MainActivity's MIDI controller, shows the beat
 * in the fragment's status text, advances the beat counter and asks the fragment to schedule the
 * next tick. All timing state lives in the fragment: noteTypeIndex is the current beat from 1 to
 * beatsPerBar, and pulseActive marks whether the next variant-0 tick is the offbeat half of a
 * beat. Variant 0 gives two ticks per beat; any other variant gives one.
 */
package app.listeners;

import android.util.Log;

import com.selrara.musikteori.R;
import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.fragments.tools.FragmentToolsMetronome;

import util.Helpers;
import widgets.TextViewHelper;

// MIDI status bytes: -128 (0x80) is note off, -112 (0x90) is note on
public final class MetronomeBeatRunnable implements Runnable {

    /**
     * The runnable holds no beat state itself; each field that run reads or writes belongs to this
     * fragment.
     */
    public final FragmentToolsMetronome fragment;
    public final int variant;


    public MetronomeBeatRunnable(FragmentToolsMetronome fragment, int idx) {
        variant = idx;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (variant) {
            default:
                Helpers.appendAndLog(new StringBuilder("beat = "), fragment.noteTypeIndex, "OkramDebug");

                // Notes 72 and 64 both get a note-off first, so whichever one the previous tick
                // started is silenced; the downbeat then sounds 72 and the other beats sound 64,
                // all at velocity 100.
                if (fragment.noteTypeIndex == 1) { // first beat in the bar
                    ((MainActivity) fragment.requireActivity()).midiController.sendMessage((byte) -128, 72, 100);
                    ((MainActivity) fragment.requireActivity()).midiController.sendMessage((byte) -128, 64, 100);
                    ((MainActivity) fragment.requireActivity()).midiController.sendMessage((byte) -112, 72, 100);
                    // The downbeat uses colorAccent and the other beats use metronome_beat, so
                    // beat 1 stands out in the status text.
                    fragment.statusText.setTextColor(fragment.getResources().getColor(R.color.colorAccent));
                    TextViewHelper.setTextWithValue(new StringBuilder(""), fragment.noteTypeIndex, fragment.statusText);
                } else {
                    ((MainActivity) fragment.requireActivity()).midiController.sendMessage((byte) -128, 72, 100);
                    ((MainActivity) fragment.requireActivity()).midiController.sendMessage((byte) -128, 64, 100);
                    ((MainActivity) fragment.requireActivity()).midiController.sendMessage((byte) -112, 64, 100);
                    fragment.statusText.setTextColor(fragment.getResources().getColor(R.color.metronome_beat));
                    TextViewHelper.setTextWithValue(new StringBuilder(""), fragment.noteTypeIndex, fragment.statusText);
                }
                // With beatsPerBar 4 the index runs 1, 2, 3, 4, reaches 5 here and is reset to 1.
                fragment.noteTypeIndex++;
                if (fragment.noteTypeIndex == fragment.beatsPerBar + 1)
                    fragment.noteTypeIndex = 1;

                // Scheduling comes after the counter update, so the next tick sees the new beat.
                fragment.scheduleNextBeat();
                break;
            case 0:
                // A false flag means this tick starts a beat; it is set true below so the next
                // tick takes the offbeat branch.
                if (!fragment.pulseActive) {
                    if (fragment.noteTypeIndex == 1) { // first beat in the bar
                        Log.d("OkramDebug", "First bar beat = " + fragment.noteTypeIndex);
                        ((MainActivity) fragment.requireActivity()).midiController.sendMessage((byte) -128, 72, 100);
                        ((MainActivity) fragment.requireActivity()).midiController.sendMessage((byte) -128, 64, 100);
                        ((MainActivity) fragment.requireActivity()).midiController.sendMessage((byte) -112, 72, 100);
                        fragment.statusText.setTextColor(fragment.getResources().getColor(R.color.colorAccent));
                        TextViewHelper.setTextWithValue(new StringBuilder(""), fragment.noteTypeIndex, fragment.statusText);
                    } else {
                        Log.d("OkramDebug", "beat = " + fragment.noteTypeIndex);
                        ((MainActivity) fragment.requireActivity()).midiController.sendMessage((byte) -128, 72, 100);
                        ((MainActivity) fragment.requireActivity()).midiController.sendMessage((byte) -128, 64, 100);
                        ((MainActivity) fragment.requireActivity()).midiController.sendMessage((byte) -112, 64, 100);
                        fragment.statusText.setTextColor(fragment.getResources().getColor(R.color.metronome_beat));
                        TextViewHelper.setTextWithValue(new StringBuilder(""), fragment.noteTypeIndex, fragment.statusText);
                    }
                    fragment.pulseActive = true;
                    fragment.scheduleNextBeat();
                } else {
                    // The offbeat sounds note 64 without changing the status text, and only here
                    // does the counter advance, so a 4-beat bar takes 8 ticks.
                    Log.d("OkramDebug", "beat = " + fragment.noteTypeIndex + "(offbeat)");
                    ((MainActivity) fragment.requireActivity()).midiController.sendMessage((byte) -128, 72, 100);
                    ((MainActivity) fragment.requireActivity()).midiController.sendMessage((byte) -128, 64, 100);
                    ((MainActivity) fragment.requireActivity()).midiController.sendMessage((byte) -112, 64, 100);
                    fragment.noteTypeIndex++;
                    if (fragment.noteTypeIndex == fragment.beatsPerBar + 1)
                        fragment.noteTypeIndex = 1;
                    fragment.pulseActive = false;
                    fragment.scheduleNextBeat();
                }
                break;
        }
    }

}
