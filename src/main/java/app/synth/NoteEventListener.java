package app.synth;

/**
 * Marks the screen that receives a PianoView's key touches.
 */
public interface NoteEventListener {
}
