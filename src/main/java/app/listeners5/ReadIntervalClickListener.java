/*
 * Answer buttons of the interval reading exercise: each click passes the interval name tied to
 * caseIndex to checkGuess, or passes two names to checkGuessEither where one button stands for
 * either spelling.
 */
package app.listeners5;

import android.view.View;

import com.selrara.musikteori.fragments.exercises.FragmentExerciseReadIntervals;

public final class ReadIntervalClickListener implements View.OnClickListener {

    public final FragmentExerciseReadIntervals fragment;
    public final int caseIndex;

    public ReadIntervalClickListener(FragmentExerciseReadIntervals fragment, int caseIndex) {
        this.fragment = fragment;
        this.caseIndex = caseIndex;
    }

    @Override
    public void onClick(View v) {
        // Indexes are not in size order: 0 to 2 are m7, M7 and P8, 3 to 10 run from m2 upward, and
        // the default covers 11 and any other value as M6.
        switch (caseIndex) {
            case 0: FragmentExerciseReadIntervals.checkGuess(fragment, "m7"); break;
            case 1: FragmentExerciseReadIntervals.checkGuess(fragment, "M7"); break;
            case 2: FragmentExerciseReadIntervals.checkGuess(fragment, "P8"); break;
            case 3: FragmentExerciseReadIntervals.checkGuess(fragment, "m2"); break;
            case 4: FragmentExerciseReadIntervals.checkGuess(fragment, "M2"); break;
            case 5: FragmentExerciseReadIntervals.checkGuess(fragment, "m3"); break;
            case 6: FragmentExerciseReadIntervals.checkGuess(fragment, "M3"); break;
            case 7: FragmentExerciseReadIntervals.checkGuess(fragment, "P4"); break;
            // This button accepts A4 or d5, and case 10 does the same for A5 and m6.
            case 8: FragmentExerciseReadIntervals.checkGuessEither(fragment, "A4", "d5"); break;
            case 9: FragmentExerciseReadIntervals.checkGuess(fragment, "P5"); break;
            case 10: FragmentExerciseReadIntervals.checkGuessEither(fragment, "A5", "m6"); break;
            default: FragmentExerciseReadIntervals.checkGuess(fragment, "M6"); break;
        }
    }
}
