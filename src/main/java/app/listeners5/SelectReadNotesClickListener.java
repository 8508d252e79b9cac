/*
 * Level buttons for the note reading setup: caseIndex 0 and 1 start exercises 1 and 2 for anyone,
 * while 2, 3 and any other value start exercises 3, 4 and 5 only when MainActivity.checkIfPremium2
 * returns true.
 */
package app.listeners5;

import android.view.View;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectReadNotes;

public final class SelectReadNotesClickListener implements View.OnClickListener {

    public final FragmentExerciseSelectReadNotes fragment;
    public final View view;
    public final int caseIndex;

    public SelectReadNotesClickListener(FragmentExerciseSelectReadNotes fragment, View view, int caseIndex) {
        this.fragment = fragment;
        this.view = view;
        this.caseIndex = caseIndex;
    }

    @Override
    public void onClick(View v) {
        switch (caseIndex) {
        case 0:
        fragment.startExercise(1);
        break;

        case 1:
        fragment.startExercise(2);
        break;

        case 2:
        // Without premium, the user returns to the menu and return skips startExercise, so a
        // locked exercise does not begin.
        if (!((MainActivity) fragment.requireActivity()).checkIfPremium2()) {
            fragment.returnToMenu();
            return;
        }
        fragment.startExercise(3);
        break;

        case 3:
        if (!((MainActivity) fragment.requireActivity()).checkIfPremium2()) {
            fragment.returnToMenu();
            return;
        }
        fragment.startExercise(4);
        break;

        // Covers index 4 and any other index, gated like cases 2 and 3.
        default:
        if (!((MainActivity) fragment.requireActivity()).checkIfPremium2()) {
            fragment.returnToMenu();
            return;
        }
        fragment.startExercise(5);
        break;
        }
    }
}
