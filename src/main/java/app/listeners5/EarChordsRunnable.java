/*
 * Calls stopAllNotes on the FragmentExerciseEarChords it was built with. Both switch branches make
 * that same call, so the index given to the constructor does not change what run does.
 */
package app.listeners5;

import com.selrara.musikteori.fragments.exercises.FragmentExerciseEarChords;

public final class EarChordsRunnable implements Runnable {
    public final int index;
    public final FragmentExerciseEarChords fragment;

    public EarChordsRunnable(FragmentExerciseEarChords fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                this.fragment.stopAllNotes();
                return;
            default:
                this.fragment.stopAllNotes();
                return;
        }
    }
}
