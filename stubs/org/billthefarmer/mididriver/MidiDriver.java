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
