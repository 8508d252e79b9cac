/*
 * Runnable for the melodic interval screen that stops all notes on the fragment. Every actionId
 * ends in the same stopAllNotes call, so the id does not change what it does: id 0 reaches it by
 * falling through past the switch, and any unlisted id reaches it through default.
 */
package app.listeners5;

import com.selrara.musikteori.fragments.exercises.FragmentExerciseEarIntervalsMelodic;

public final class EarIntervalsMelodicNextRunnable implements Runnable {
    public final int actionId;
    public final FragmentExerciseEarIntervalsMelodic fragment;

    public EarIntervalsMelodicNextRunnable(FragmentExerciseEarIntervalsMelodic fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        FragmentExerciseEarIntervalsMelodic fragment = this.fragment;
        switch (this.actionId) {
            default: {
                fragment.stopAllNotes();
                return;
            }
            case 1: {
                fragment.stopAllNotes();
                return;
            }
            case 0: 
        }
        fragment.stopAllNotes();
    }
}
