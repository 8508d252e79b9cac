/*
 * Answer buttons of the note reading exercise: caseIndex chooses the values passed to the
 * fragment's static checkGuess, which takes one value, or to checkGuessEither, which takes four
 * values.
 */
package app.listeners5;

import android.view.View;

import com.selrara.musikteori.fragments.exercises.FragmentExerciseReadNotes;

public final class ReadNotesClickListener implements View.OnClickListener {

    public final FragmentExerciseReadNotes fragment;
    public final int caseIndex;

    public ReadNotesClickListener(FragmentExerciseReadNotes fragment, int caseIndex) {
        this.fragment = fragment;
        this.caseIndex = caseIndex;
    }

    @Override
    public void onClick(View v) {
        // Cases 0, 5 and 10 use the one-value check. The default covers 11 and any other index
        // with the same four-value form as its neighbours.
        switch (caseIndex) {
            case 0: FragmentExerciseReadNotes.checkGuess(fragment, 5); break;
            // The first value follows the buttons in order: 5, 5, 6, 0, 0, 1, 1, 2, 3, 3, 4, 4
            // from case 0 to the default, wrapping from 6 to 0.
            case 1: FragmentExerciseReadNotes.checkGuessEither(fragment, 5, 3, 6, 2); break;
            case 2: FragmentExerciseReadNotes.checkGuessEither(fragment, 6, 0, 0, 2); break;
            case 3: FragmentExerciseReadNotes.checkGuessEither(fragment, 0, 0, 6, 3); break;
            case 4: FragmentExerciseReadNotes.checkGuessEither(fragment, 0, 3, 1, 2); break;
            case 5: FragmentExerciseReadNotes.checkGuess(fragment, 1); break;
            case 6: FragmentExerciseReadNotes.checkGuessEither(fragment, 1, 3, 2, 2); break;
            case 7: FragmentExerciseReadNotes.checkGuessEither(fragment, 2, 0, 3, 2); break;
            case 8: FragmentExerciseReadNotes.checkGuessEither(fragment, 3, 0, 2, 3); break;
            case 9: FragmentExerciseReadNotes.checkGuessEither(fragment, 3, 3, 4, 2); break;
            case 10: FragmentExerciseReadNotes.checkGuess(fragment, 4); break;
            default: FragmentExerciseReadNotes.checkGuessEither(fragment, 4, 3, 5, 2); break;
        }
    }
}
