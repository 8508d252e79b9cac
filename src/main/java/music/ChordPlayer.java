/*
 * Static helpers that send MIDI messages through the static MidiMachine.sendMessage and write
 * numbers into text views. Three bodies hold the note logic: offset added, offset subtracted, and
 * send-then-return-activity. The other note methods forward to one of these unchanged. The midi
 * and kind parameters are passed along but never read, so callers may pass any value, even null
 * for midi.
 */
package music;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.synth.MidiMachine;

/**
 * Shared helpers of the screens that play chords and show counts. Several names stand for one
 * body: a note at root + offset, a note at root - offset (the bass an octave below with offset
 * 12), a note followed by the host activity, and a number appended to a text.
 */
public final class ChordPlayer {
    /**
     * Private, so the class cannot be instantiated and is used only through its static methods.
     */
    private ChordPlayer() {
    }

    /** Sends status for root + offset. */
    public static void sendOffsetNote(int root, int offset, MidiMachine midi, byte status, int velocity) {
        // No range check: root 60 with offset 7 sends note 67. status is a byte, so a value such
        // as 0x90 needs a (byte) cast at the call site.
        MidiMachine.sendMessage(status, root + offset, velocity);
    }

    /**
     * This and the next five methods forward their arguments unchanged to sendOffsetNote, so each
     * one sends root + offset.
     */
    public static void playNote(int root, int offset, MidiMachine midi, byte status, int velocity) {
        sendOffsetNote(root, offset, midi, status, velocity);
    }

    public static void sendChordTone(int root, int offset, MidiMachine midi, byte status, int velocity) {
        sendOffsetNote(root, offset, midi, status, velocity);
    }

    public static void sendChordNote(int root, int offset, MidiMachine midi, byte status, int velocity) {
        sendOffsetNote(root, offset, midi, status, velocity);
    }

    public static void sendIntervalNote(int root, int offset, MidiMachine midi, byte status, int velocity) {
        sendOffsetNote(root, offset, midi, status, velocity);
    }

    public static void playIntervalUp(int root, int offset, MidiMachine midi, byte status, int velocity) {
        sendOffsetNote(root, offset, midi, status, velocity);
    }

    public static void sendNotePair(int root, int offset, MidiMachine midi, byte status, int velocity) {
        sendOffsetNote(root, offset, midi, status, velocity);
    }

    /** Sends status for root - offset. */
    public static void sendBassNote(int root, int offset, MidiMachine midi, byte status, int velocity) {
        // Subtracts instead of adding: root 60 with offset 12 sends note 48, an octave lower. No
        // lower bound is checked, so a large offset gives a negative note number.
        MidiMachine.sendMessage(status, root - offset, velocity);
    }

    /**
     * This and the next seven methods forward unchanged to sendBassNote, so each sends root -
     * offset, whatever the name, including sendUpperNote and playIntervalDown.
     */
    public static void playBassNote(int root, int offset, MidiMachine midi, byte status, int velocity) {
        sendBassNote(root, offset, midi, status, velocity);
    }

    public static void sendUpperNote(int root, int offset, MidiMachine midi, byte status, int velocity) {
        sendBassNote(root, offset, midi, status, velocity);
    }

    public static void sendNote(int root, int offset, MidiMachine midi, byte status, int velocity) {
        sendBassNote(root, offset, midi, status, velocity);
    }

    public static void playIntervalDown(int root, int offset, MidiMachine midi, byte status, int velocity) {
        sendBassNote(root, offset, midi, status, velocity);
    }

    public static void sendNotePairVariant(int root, int offset, MidiMachine midi, byte status, int velocity) {
        sendBassNote(root, offset, midi, status, velocity);
    }

    public static void sendOffsetMessage(int root, int offset, MidiMachine midi, byte status, int velocity) {
        sendBassNote(root, offset, midi, status, velocity);
    }

    public static void playOffsetNote(int root, int offset, MidiMachine midi, byte status, int velocity) {
        sendBassNote(root, offset, midi, status, velocity);
    }

    public static void sendInterval(int root, int offset, MidiMachine midi, byte status, int velocity) {
        sendBassNote(root, offset, midi, status, velocity);
    }

    /** Sends status for note and returns the fragment's activity. */
    public static FragmentActivity sendNoteAndGetActivity(MidiMachine midi, byte status, int note, int velocity, Fragment fragment) {
        // The message goes out before requireActivity, so it is sent even when the fragment has no
        // activity and requireActivity then throws IllegalStateException.
        MidiMachine.sendMessage(status, note, velocity);
        return fragment.requireActivity();
    }

    /**
     * This and the next two methods forward unchanged to sendNoteAndGetActivity.
     */
    public static FragmentActivity playNoteAndGetActivity(MidiMachine midi, byte status, int note, int velocity, Fragment fragment) {
        return sendNoteAndGetActivity(midi, status, note, velocity, fragment);
    }

    public static FragmentActivity sendAndGetActivity(MidiMachine midi, byte status, int note, int velocity, Fragment fragment) {
        return sendNoteAndGetActivity(midi, status, note, velocity, fragment);
    }

    public static FragmentActivity resolveChord(MidiMachine midi, byte status, int note, int velocity, Fragment fragment) {
        return sendNoteAndGetActivity(midi, status, note, velocity, fragment);
    }

    /** The note interval semitones above root. */
    public static int chordNote(int root, int interval, int kind, MidiMachine midi) {
        // interval is added in semitones with no wrap at the octave: root 60 and interval 16 give
        // 76.
        return root + interval;
    }

    /**
     * Forwards to chordNote, so the result is root + interval.
     */
    public static int transposedNote(int root, int interval, int kind, MidiMachine midi) {
        return chordNote(root, interval, kind, midi);
    }

    /** Shows prefix followed by n. */
    public static void showScore(String prefix, int n, TextView view) {
        // Concatenation turns n into decimal text: a prefix of "Score: " and n of 3 show "Score:
        // 3".
        view.setText(prefix + n);
    }

    public static void setCountText(String prefix, int n, TextView view) {
        // Forwards to showScore unchanged.
        showScore(prefix, n, view);
    }

    public static void setScoreText(StringBuilder prefix, int n, TextView view) {
        // append changes the caller's StringBuilder. Reusing one builder piles the numbers up: a
        // builder holding "Count " passed 2 and then 5 ends up showing "Count 25".
        view.setText(prefix.append(n).toString());
    }

    public static void setTextWithNumber(StringBuilder prefix, int n, TextView view) {
        // Forwards to setScoreText, so it too changes the caller's builder.
        setScoreText(prefix, n, view);
    }
}
