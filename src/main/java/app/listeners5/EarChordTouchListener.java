/*
 * Touch handler that plays one chord quality from fragment.currentKey, with type choosing the
 * intervals: types 0 to 5 call playSeventhChord with three intervals, and 6, 7, 8 and the default
 * call playTriad with two. Only ACTION_DOWN is acted on. playArea's pressed state is the toggle: a
 * touch starts the chord if the area is not pressed and marks it pressed; if it is already
 * pressed, the touch calls stopAllNotes() instead. This listener never clears the pressed state
 * itself.
 */
package app.listeners5;

import android.view.MotionEvent;
import android.view.View;

import com.selrara.musikteori.fragments.exercises.FragmentExerciseEarChords;

/**
 * Each instance plays one chord quality from fragment.currentKey. A touch on playArea starts the
 * chord and the next touch stops it.
 */
public final class EarChordTouchListener implements View.OnTouchListener {
    public final FragmentExerciseEarChords fragment;
    public final int type;

    public EarChordTouchListener(FragmentExerciseEarChords fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The ten branches differ only in the intervals they pass and in whether they play a
        // seventh chord or a triad.
        switch (type) {
            case 0:
                {
                    boolean ignored = FragmentExerciseEarChords.hardMode;
                    // 0 is MotionEvent.ACTION_DOWN, so move and up events change nothing.
                    if (event.getActionMasked() == 0) {
                        if (!fragment.playArea.isPressed()) {
                            // 3, 7, 11: minor third, perfect fifth and major seventh.
                            fragment.playSeventhChord(fragment.currentKey, 3, 7, 11);
                            // Marking the area pressed sends the next ACTION_DOWN to
                            // stopAllNotes() instead of playing again.
                            fragment.playArea.setPressed(true);
                        } else {
                            fragment.stopAllNotes();
                        }
                    }
                    // Returning true consumes every event, including the ones ignored above, so
                    // the view's own touch handling does not run.
                    return true;
                }
            case 1:
                {
                    boolean ignored = FragmentExerciseEarChords.hardMode;
                    if (event.getActionMasked() == 0) {
                        if (!fragment.playArea.isPressed()) {
                            // 3, 6, 9: minor third, diminished fifth and diminished seventh.
                            fragment.playSeventhChord(fragment.currentKey, 3, 6, 9);
                            fragment.playArea.setPressed(true);
                        } else {
                            fragment.stopAllNotes();
                        }
                    }
                    return true;
                }
            case 2:
                {
                    boolean ignored = FragmentExerciseEarChords.hardMode;
                    if (event.getActionMasked() == 0) {
                        if (!fragment.playArea.isPressed()) {
                            // 3, 6, 10: minor third, diminished fifth and minor seventh.
                            fragment.playSeventhChord(fragment.currentKey, 3, 6, 10);
                            fragment.playArea.setPressed(true);
                        } else {
                            fragment.stopAllNotes();
                        }
                    }
                    return true;
                }
            case 3:
                {
                    boolean ignored = FragmentExerciseEarChords.hardMode;
                    if (event.getActionMasked() == 0) {
                        if (!fragment.playArea.isPressed()) {
                            // 3, 7, 10: minor third, perfect fifth and minor seventh.
                            fragment.playSeventhChord(fragment.currentKey, 3, 7, 10);
                            fragment.playArea.setPressed(true);
                        } else {
                            fragment.stopAllNotes();
                        }
                    }
                    return true;
                }
            case 4:
                {
                    boolean ignored = FragmentExerciseEarChords.hardMode;
                    if (event.getActionMasked() == 0) {
                        if (!fragment.playArea.isPressed()) {
                            // 4, 7, 10: major third, perfect fifth and minor seventh.
                            fragment.playSeventhChord(fragment.currentKey, 4, 7, 10);
                            fragment.playArea.setPressed(true);
                        } else {
                            fragment.stopAllNotes();
                        }
                    }
                    return true;
                }
            case 5:
                {
                    boolean ignored = FragmentExerciseEarChords.hardMode;
                    if (event.getActionMasked() == 0) {
                        if (!fragment.playArea.isPressed()) {
                            // 4, 7, 11: major third, perfect fifth and major seventh.
                            fragment.playSeventhChord(fragment.currentKey, 4, 7, 11);
                            fragment.playArea.setPressed(true);
                        } else {
                            fragment.stopAllNotes();
                        }
                    }
                    return true;
                }
            case 6:
                {
                    boolean ignored = FragmentExerciseEarChords.hardMode;
                    if (event.getActionMasked() == 0) {
                        if (!fragment.playArea.isPressed()) {
                            // 4, 8: major third and augmented fifth.
                            fragment.playTriad(fragment.currentKey, 4, 8);
                            fragment.playArea.setPressed(true);
                        } else {
                            fragment.stopAllNotes();
                        }
                    }
                    return true;
                }
            case 7:
                {
                    boolean ignored = FragmentExerciseEarChords.hardMode;
                    if (event.getActionMasked() == 0) {
                        if (!fragment.playArea.isPressed()) {
                            // 3, 6: minor third and diminished fifth.
                            fragment.playTriad(fragment.currentKey, 3, 6);
                            fragment.playArea.setPressed(true);
                        } else {
                            fragment.stopAllNotes();
                        }
                    }
                    return true;
                }
            case 8:
                {
                    boolean ignored = FragmentExerciseEarChords.hardMode;
                    if (event.getActionMasked() == 0) {
                        if (!fragment.playArea.isPressed()) {
                            // 3, 7: minor third and perfect fifth.
                            fragment.playTriad(fragment.currentKey, 3, 7);
                            fragment.playArea.setPressed(true);
                        } else {
                            fragment.stopAllNotes();
                        }
                    }
                    return true;
                }
            // Any type above 8, or below 0, lands here.
            default:
                {
                    boolean ignored = FragmentExerciseEarChords.hardMode;
                    if (event.getActionMasked() == 0) {
                        if (!fragment.playArea.isPressed()) {
                            // 4, 7: major third and perfect fifth.
                            fragment.playTriad(fragment.currentKey, 4, 7);
                            fragment.playArea.setPressed(true);
                        } else {
                            fragment.stopAllNotes();
                        }
                    }
                    return true;
                }
        }
    }
}
