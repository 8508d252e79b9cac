/*
 * Runnable that sends a note-off for its stored note; MidiMachine.noteOn posts it 300 ms after
 * note-on.
 */
package app.synth;

public final class NoteOffTask implements Runnable {
    public final int note;

    public NoteOffTask(int note) {
        this.note = note;
    }

    @Override
    public final void run() {
        MidiMachine.sendMessage((byte) -128, this.note, MidiMachine.velocity);
    }
}
