package org.billthefarmer.mididriver;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the MIDI synthesiser driver (a device; not served by a registry). It plays
 * nothing: it keeps every message it was sent, so that what a screen played can be read back,
 * and calls its start listener on start().
 */
public class MidiDriver {
    public static MidiDriver a;

    private static final int VOICES = 64;
    private static final int CHANNELS = 2;
    private static final int SAMPLE_RATE = 22050;
    private static final int BUFFER_SIZE = 1024;

    public final List<byte[]> messages = new ArrayList<>();
    public int reverb;
    public int volume = 100;
    public boolean started;
    private OnMidiStartListener listener;

    public interface OnMidiStartListener {
        void onMidiStart();
    }

    public void setOnMidiStartListener(OnMidiStartListener listener) {
        this.listener = listener;
    }

    public void start() {
        started = true;
        if (listener != null) {
            listener.onMidiStart();
        }
    }

    public void stop() {
        started = false;
    }

    /** Voices, channels, sample rate and buffer size of the synthesiser this stands for. */
    public int[] config() {
        return new int[] {VOICES, CHANNELS, SAMPLE_RATE, BUFFER_SIZE};
    }

    public boolean shutdown() {
        stop();
        return true;
    }

    public boolean write(byte[] message) {
        messages.add(message.clone());
        return true;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public boolean setReverb(int reverb) {
        this.reverb = reverb;
        return true;
    }
}
