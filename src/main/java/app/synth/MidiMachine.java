/*
 * Static front end to one MidiDriver: the class initializer creates or reuses the stored driver
 * and a main-looper Handler, and each method writes raw MIDI bytes to that driver, skipping the
 * write when it is null. The mutable statics velocity and reverbLevel are shared settings, read by
 * allNotesOff, toggleReverb, ChordTask and NoteOffTask.
 */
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
        // A driver is created only if none is stored yet, and the stored one is then used.
        if (MidiDriver.a == null) {
            MidiDriver.a = new MidiDriver();
        }
        driver = MidiDriver.a;
        handler = new Handler(Looper.getMainLooper());
        Log.d("OkramDebug_MIDI", "init MidiMachine");
    }

    public static void changeProgram(byte program) {
        // -64 is status 0xC0, a program change on channel 1, with program as its single data byte.
        byte[] message = {-64, program};
        MidiDriver midiDriver = driver;
        if (midiDriver != null) {
            midiDriver.write(message);
        }
    }

    // Sends a note-on and schedules the matching note-off after 300 ms.
    public static void noteOn(int note, int noteVelocity) {
        // Note and velocity are cast to byte, so only their low 8 bits are sent.
        byte[] message = {-112, (byte) note, (byte) noteVelocity};
        MidiDriver midiDriver = driver;
        if (midiDriver != null) {
            midiDriver.write(message);
        }
        // A new main-looper Handler posts the note-off, not the shared handler field.
        new Handler(Looper.getMainLooper()).postDelayed(new NoteOffTask(note), 300L);
    }

    // Writes a three-byte MIDI message: status, data1, data2.
    public static void sendMessage(byte status, int data1, int data2) {
        // Casting keeps only the low 8 bits, so a data1 of 300 is sent as 44.
        byte[] message = {status, (byte) data1, (byte) data2};
        MidiDriver midiDriver = driver;
        if (midiDriver != null) {
            midiDriver.write(message);
        }
    }

    public static void allNotesOff() {
        Handler handler2 = handler;
        if (handler2 != null) {
            // A null token removes every pending callback and message on the shared handler.
            handler2.removeCallbacksAndMessages(null);
        }
        // Sends note-off for notes 35 through 109, 75 messages, at the current velocity.
        int note = 35;
        while (note < 110) {
            sendMessage((byte) -128, note, velocity);
            note++;
        }
    }

    public static void toggleReverb(boolean on) {
        MidiDriver midiDriver = driver;
        if (on) {
            if (midiDriver != null) {
                // The value passed is reverbLevel minus one, so the default level 1 passes 0; the
                // off branch passes -1.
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
