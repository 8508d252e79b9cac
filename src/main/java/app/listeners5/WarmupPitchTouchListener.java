/*
 * Play/stop toggles for the two note indicators of the pitch warm-up: id 0 drives noteAIndicator
 * with playNoteA2(true), and any other id drives noteBIndicator with playNoteB2. On touch-down, an
 * unpressed indicator starts its note and is marked pressed, while a pressed one triggers
 * stopAllNotes. The listener sets the pressed state but never clears it.
 */
package app.listeners5;

import android.view.MotionEvent;
import android.view.View;

import com.selrara.musikteori.fragments.exercises.FragmentExerciseWarmupPitch;

public final class WarmupPitchTouchListener implements View.OnTouchListener {
    public final int actionId;
    public final FragmentExerciseWarmupPitch fragment;

    public WarmupPitchTouchListener(FragmentExerciseWarmupPitch fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    /**
     * Returns true for every event, so the view's own handling, including clicks, never sees the
     * gesture.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        FragmentExerciseWarmupPitch fragment = this.fragment;
        switch (this.actionId) {
            default: {
                // only react to ACTION_DOWN
                if (event.getActionMasked() != 0) return true;
                if (!fragment.noteBIndicator.isPressed()) {
                    fragment.playNoteB2();
                    fragment.noteBIndicator.setPressed(true);
                    return true;
                }
                fragment.stopAllNotes();
                return true;
            }
            case 0: 
        }
        if (event.getActionMasked() != 0) return true;
        if (!fragment.noteAIndicator.isPressed()) {
            fragment.playNoteA2(true);
            fragment.noteAIndicator.setPressed(true);
            return true;
        }
        fragment.stopAllNotes();
        return true;
    }
}
