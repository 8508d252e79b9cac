/*
 * Runnable that calls the fragment's stopAllNotes each time it runs, so a stop of all sounding
 * notes can be posted or scheduled like any other task.
 */
package app.listeners5;

import com.selrara.musikteori.fragments.exercises.FragmentExerciseEarChordProgressions;

public final class ChordProgressionStopRunnable implements Runnable {

    public final FragmentExerciseEarChordProgressions fragment;
    public final int caseIndex;

    public ChordProgressionStopRunnable(FragmentExerciseEarChordProgressions fragment, int caseIndex) {
        this.fragment = fragment;
        this.caseIndex = caseIndex;
    }

    @Override
    public void run() {
        fragment.stopAllNotes();
    }
}
