package app.synth;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.billthefarmer.mididriver.MidiDriver;

public final class MidiMachine {
    public static int reverbLevel = 1;
    public static int velocity = 40;
    public static final MidiMachine INSTANCE = new MidiMachine();
    public static final MidiDriver driver;
    public static final Handler handler;

    static {
        // Creates the shared MidiDriver.a only if unset, so every user writes to one driver.
        if (MidiDriver.a == null) {
            MidiDriver.a = new MidiDriver();
        }
        driver = MidiDriver.a;
        handler = new Handler(Looper.getMainLooper());
        Log.d("OkramDebug_MIDI", "init MidiMachine");
    }

    public static void changeProgram(byte b) {
        // Program change on channel 0 (0xC0) takes one data byte, so the message is two bytes.
        byte[] bArr = {-64, b};
        MidiDriver midiDriver = driver;
        if (midiDriver != null) {
            midiDriver.write(bArr);
        }
    }

    // Sends a note-on and schedules the matching note-off after 300 ms.
    public static void noteOn(int i, int i2) {
        // Note and velocity are cast to byte, so only their low 8 bits are sent.
        byte[] bArr = {-112, (byte) i, (byte) i2};
        MidiDriver midiDriver = driver;
        if (midiDriver != null) {
            midiDriver.write(bArr);
        }
        new Handler(Looper.getMainLooper()).postDelayed(new NoteOffTask(i), 300L);
    }

    // Writes a three-byte MIDI message: status, data1, data2.
    public static void sendMessage(byte status, int i, int i2) {
        byte[] bArr = {status, (byte) i, (byte) i2};
        MidiDriver midiDriver = driver;
        if (midiDriver != null) {
            midiDriver.write(bArr);
        }
    }

    public static void allNotesOff() {
        Handler handler2 = handler;
        if (handler2 != null) {
            // Drops pending callbacks posted through the shared handler before the note-offs go
            // out.
            handler2.removeCallbacksAndMessages(null);
        }
        // Note-off for notes 35 through 109: 75 messages at the current velocity.
        int i = 35;
        while (i < 110) {
            sendMessage((byte) -128, i, velocity);
            i++;
        }
    }

    public static void toggleReverb(boolean z) {
        MidiDriver midiDriver = driver;
        // On passes reverbLevel - 1, so the default level 1 restores setting 0. Off passes -1.
        if (z) {
            if (midiDriver != null) {
                midiDriver.setReverb(reverbLevel - 1);
            }
            Log.d("OkramDebug_MIDI", "toggleMIDIReverb() restore setting");
            return;
        }
        if (midiDriver != null) {
            midiDriver.setReverb(-1);
        }
        Log.d("OkramDebug_MIDI", "toggleMIDIReverb() --> OFF");
    }
}
