/*
 * Runnable for the pitch warm-up screen whose actionId picks a delayed step: 0 plays note B
 * through playNoteB2, 1 fades correctIndicator to fully transparent, and 2 or any other id calls
 * stopAllNotes.
 */
package app.listeners5;

import com.selrara.musikteori.fragments.exercises.FragmentExerciseWarmupPitch;

public final class WarmupPitchDelayedAction implements Runnable {
    public final int actionId;
    public final FragmentExerciseWarmupPitch fragment;

    public WarmupPitchDelayedAction(FragmentExerciseWarmupPitch fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        FragmentExerciseWarmupPitch fragment = this.fragment;
        switch (this.actionId) {
            default: {
                fragment.stopAllNotes();
                return;
            }
            case 2: {
                fragment.stopAllNotes();
                return;
            }
            case 1: {
                // Only alpha is animated, so the indicator stays in the layout and can be shown
                // again by raising its alpha.
                fragment.correctIndicator.animate().alpha(0.0f);
                return;
            }
            case 0: 
        }
        fragment.playNoteB2();
    }
}
