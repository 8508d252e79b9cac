/*
 * Calls stopAllNotes on the FragmentExerciseEarIntervalsHarmonic it was built with. Index 0, index
 * 1 and every other value each make that same single call, so the index given makes no difference
 * to what run does.
 */
package app.listeners5;

import com.selrara.musikteori.fragments.exercises.FragmentExerciseEarIntervalsHarmonic;

public final class EarIntervalsHarmonicRunnable implements Runnable {
    public final int index;
    public final FragmentExerciseEarIntervalsHarmonic fragment;

    public EarIntervalsHarmonicRunnable(FragmentExerciseEarIntervalsHarmonic fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                this.fragment.stopAllNotes();
                return;
            case 1:
                this.fragment.stopAllNotes();
                return;
            default:
                this.fragment.stopAllNotes();
                return;
        }
    }
}
