/*
 * Play/stop toggle for the play icon in the melodic interval exercise. On each touch-down it
 * either starts an interval through the fragment's playInterval3 or, if the icon already shows as
 * pressed, calls stopAllNotes instead. Each instance carries its actionId, a root note and the
 * ascending and descending flags, and passes the root and flags on unchanged; only the second
 * argument to playInterval3 is chosen by the id. The icon's pressed state is the shared flag that
 * decides between start and stop; this class sets it to true but never clears it.
 */
package app.listeners5;

import android.view.MotionEvent;
import android.view.View;

import com.selrara.musikteori.fragments.exercises.FragmentExerciseEarIntervalsMelodic;

public final class EarIntervalsMelodicTouchListener implements View.OnTouchListener {
    /**
     * Selects the value passed to playInterval3: 0 gives 14, 1 gives 5, 2 gives 4, 3 gives 3, 4
     * gives 12, 5 gives 7, 6 gives 0, 7 gives 15, 8 gives 13, 9 gives 6, 10 gives 10, 11 gives 8,
     * 12 gives 1, 13 gives 11, 14 gives 9, and any other id gives 2.
     */
    public final int actionId;
    public final FragmentExerciseEarIntervalsMelodic fragment;
    public final int rootNote;
    /**
     * ascending and descending are fixed when the listener is created and passed as they are to
     * every playInterval3 call, so changing them needs a new listener.
     */
    public final boolean ascending;
    public final boolean descending;

    public EarIntervalsMelodicTouchListener(FragmentExerciseEarIntervalsMelodic fragment, int rootNote, boolean ascending, boolean descending, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
        this.rootNote = rootNote;
        this.ascending = ascending;
        this.descending = descending;
    }

    /**
     * Returns true for every event, including the move and up events it ignores. The listener
     * therefore consumes the whole gesture, and the view's own touch handling, including any click
     * listener on it, does not run.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int rootNote = this.rootNote;
        boolean ascending = this.ascending;
        boolean descending = this.descending;
        FragmentExerciseEarIntervalsMelodic fragment = this.fragment;
        switch (this.actionId) {
            default: {
                // only react to ACTION_DOWN
                if (event.getActionMasked() != 0) return true;
                // The pressed check comes before playback starts, so a second touch while the icon
                // is pressed goes to stopAllNotes rather than starting another interval on top.
                if (!fragment.playIcon.isPressed()) {
                    fragment.playInterval3(rootNote, 2, ascending, descending);
                    fragment.playIcon.setPressed(true);
                    return true;
                }
                // The icon is left pressed here, so a later touch starts a new interval only after
                // something else has cleared the pressed state.
                fragment.stopAllNotes();
                return true;
            }
            case 14: {
                if (event.getActionMasked() != 0) return true;
                if (!fragment.playIcon.isPressed()) {
                    fragment.playInterval3(rootNote, 9, ascending, descending);
                    fragment.playIcon.setPressed(true);
                    return true;
                }
                fragment.stopAllNotes();
                return true;
            }
            case 13: {
                if (event.getActionMasked() != 0) return true;
                if (!fragment.playIcon.isPressed()) {
                    fragment.playInterval3(rootNote, 11, ascending, descending);
                    fragment.playIcon.setPressed(true);
                    return true;
                }
                fragment.stopAllNotes();
                return true;
            }
            case 12: {
                if (event.getActionMasked() != 0) return true;
                if (!fragment.playIcon.isPressed()) {
                    fragment.playInterval3(rootNote, 1, ascending, descending);
                    fragment.playIcon.setPressed(true);
                    return true;
                }
                fragment.stopAllNotes();
                return true;
            }
            case 11: {
                if (event.getActionMasked() != 0) return true;
                if (!fragment.playIcon.isPressed()) {
                    fragment.playInterval3(rootNote, 8, ascending, descending);
                    fragment.playIcon.setPressed(true);
                    return true;
                }
                fragment.stopAllNotes();
                return true;
            }
            case 10: {
                if (event.getActionMasked() != 0) return true;
                if (!fragment.playIcon.isPressed()) {
                    fragment.playInterval3(rootNote, 10, ascending, descending);
                    fragment.playIcon.setPressed(true);
                    return true;
                }
                fragment.stopAllNotes();
                return true;
            }
            case 9: {
                if (event.getActionMasked() != 0) return true;
                if (!fragment.playIcon.isPressed()) {
                    fragment.playInterval3(rootNote, 6, ascending, descending);
                    fragment.playIcon.setPressed(true);
                    return true;
                }
                fragment.stopAllNotes();
                return true;
            }
            case 8: {
                if (event.getActionMasked() != 0) return true;
                if (!fragment.playIcon.isPressed()) {
                    fragment.playInterval3(rootNote, 13, ascending, descending);
                    fragment.playIcon.setPressed(true);
                    return true;
                }
                fragment.stopAllNotes();
                return true;
            }
            case 7: {
                if (event.getActionMasked() != 0) return true;
                if (!fragment.playIcon.isPressed()) {
                    fragment.playInterval3(rootNote, 15, ascending, descending);
                    fragment.playIcon.setPressed(true);
                    return true;
                }
                fragment.stopAllNotes();
                return true;
            }
            case 6: {
                if (event.getActionMasked() != 0) return true;
                if (!fragment.playIcon.isPressed()) {
                    fragment.playInterval3(rootNote, 0, ascending, descending);
                    fragment.playIcon.setPressed(true);
                    return true;
                }
                fragment.stopAllNotes();
                return true;
            }
            case 5: {
                if (event.getActionMasked() != 0) return true;
                if (!fragment.playIcon.isPressed()) {
                    fragment.playInterval3(rootNote, 7, ascending, descending);
                    fragment.playIcon.setPressed(true);
                    return true;
                }
                fragment.stopAllNotes();
                return true;
            }
            case 4: {
                if (event.getActionMasked() != 0) return true;
                if (!fragment.playIcon.isPressed()) {
                    fragment.playInterval3(rootNote, 12, ascending, descending);
                    fragment.playIcon.setPressed(true);
                    return true;
                }
                fragment.stopAllNotes();
                return true;
            }
            case 3: {
                if (event.getActionMasked() != 0) return true;
                if (!fragment.playIcon.isPressed()) {
                    fragment.playInterval3(rootNote, 3, ascending, descending);
                    fragment.playIcon.setPressed(true);
                    return true;
                }
                fragment.stopAllNotes();
                return true;
            }
            case 2: {
                if (event.getActionMasked() != 0) return true;
                if (!fragment.playIcon.isPressed()) {
                    fragment.playInterval3(rootNote, 4, ascending, descending);
                    fragment.playIcon.setPressed(true);
                    return true;
                }
                fragment.stopAllNotes();
                return true;
            }
            case 1: {
                if (event.getActionMasked() != 0) return true;
                if (!fragment.playIcon.isPressed()) {
                    fragment.playInterval3(rootNote, 5, ascending, descending);
                    fragment.playIcon.setPressed(true);
                    return true;
                }
                fragment.stopAllNotes();
                return true;
            }
            // Id 0 has an empty label and falls out of the switch into the code below, which uses
            // 14; all other ids return inside their case.
            case 0: 
        }
        // This is the same touch-down check as in the other branches; ACTION_DOWN is 0, so move,
        // up and cancel events return here with no action.
        if (event.getActionMasked() != 0) return true;
        if (!fragment.playIcon.isPressed()) {
            // Example: the first touch on a listener with id 0 and rootNote r calls
            // playInterval3(r, 14, ascending, descending) and presses the icon; touching again
            // calls stopAllNotes.
            fragment.playInterval3(rootNote, 14, ascending, descending);
            fragment.playIcon.setPressed(true);
            return true;
        }
        fragment.stopAllNotes();
        return true;
    }
}
