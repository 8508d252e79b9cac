/*
 * Silences playback by calling the fragment's stopAllNotes when run. Every index, the default
 * included, does exactly that, so the index does not change what happens and instances with
 * different indexes behave alike.
 */
package app.listeners5;

import com.selrara.musikteori.fragments.exercises.FragmentExerciseEarTriadInversions;

public final class TriadInversionsStopRunnable implements Runnable {

    public final int index;
    public final FragmentExerciseEarTriadInversions fragment;

    /**
     * The fragment is held as a strong reference, so a runnable that is still queued keeps the
     * fragment reachable until it is discarded.
     */
    public TriadInversionsStopRunnable(FragmentExerciseEarTriadInversions fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Nothing here checks whether the fragment is still attached before stopAllNotes is
        // called.
        switch (index) {
            case 0: {
                fragment.stopAllNotes();
                break;
            }
            case 1: {
                fragment.stopAllNotes();
                break;
            }
            case 2: {
                fragment.stopAllNotes();
                break;
            }
            case 3: {
                fragment.stopAllNotes();
                break;
            }
            case 4: {
                fragment.stopAllNotes();
                break;
            }
            case 5: {
                fragment.stopAllNotes();
                break;
            }
            case 6: {
                fragment.stopAllNotes();
                break;
            }
            case 7: {
                fragment.stopAllNotes();
                break;
            }
            case 8: {
                fragment.stopAllNotes();
                break;
            }
            case 9: {
                fragment.stopAllNotes();
                break;
            }
            case 10: {
                fragment.stopAllNotes();
                break;
            }
            default: {
                fragment.stopAllNotes();
                break;
            }
        }
    }
}
