/*
 * Runnable that sends a short fixed sequence of channel-1 MIDI note messages through
 * MidiMachine.sendMessage, with pitches offset from note by mode and interval and the velocity
 * read from MidiMachine when it runs.
 */
package app.synth;

public final class ChordTask implements Runnable {
    /** Selects which message sequence {@link #run()} sends. */
    public final int variant;
    public final int mode;
    public final int note;
    public final int interval;

    public ChordTask(int mode, int note, int interval, int variant) {
        this.variant = variant;
        this.mode = mode;
        this.note = note;
        this.interval = interval;
    }

    @Override
    public final void run() {
        int variant = this.variant;
        int interval = this.interval;
        int note = this.note;
        int mode = this.mode;
        // Status -128 is 0x80 (note-off) and -112 is 0x90 (note-on); for example mode 4, note 60,
        // interval 7 sends off 64 then on 67, and any variant other than 0 then sends on 64 again.
        switch (variant) {
            case 0:
                MidiMachine.sendMessage((byte) -128, mode + note, MidiMachine.velocity);
                MidiMachine.sendMessage((byte) -112, interval + note, MidiMachine.velocity);
                return;
            default:
                int i = mode + note;
                MidiMachine.sendMessage((byte) -128, i, MidiMachine.velocity);
                MidiMachine.sendMessage((byte) -112, interval + note, MidiMachine.velocity);
                MidiMachine.sendMessage((byte) -112, i, MidiMachine.velocity);
                return;
        }
    }
}
