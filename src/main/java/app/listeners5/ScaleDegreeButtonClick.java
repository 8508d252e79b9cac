/*
 * Answer handler for a scale-degree drill: each button index maps to a fixed pair of numbers
 * passed to the fragment's static checkAnswer, which does the grading. The first number is always
 * one of 0, 2, 4, 5, 7, 9 or 11 and the second one of -2 to 2. Together with the five pairs in
 * ScaleDegreeOptionClick, the 30 pairs here cover all 35 combinations of those two sets, each
 * exactly once, so the two classes split one answer grid between them.
 */
package app.listeners5;

import android.view.View;

import com.selrara.musikteori.fragments.exercises.FragmentExerciseMentalpracticeScaleDegrees;

public final class ScaleDegreeButtonClick implements View.OnClickListener {
    /**
     * Button index from 0 to 28, with the default branch taking 29 and any other value; e.g. index
     * 0 gives (2, 2) and index 10 gives (0, -2).
     */
    public final int index;
    public final FragmentExerciseMentalpracticeScaleDegrees fragment;

    public ScaleDegreeButtonClick(FragmentExerciseMentalpracticeScaleDegrees fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        FragmentExerciseMentalpracticeScaleDegrees fragment = this.fragment;
        // Most runs of five consecutive indexes share a first number, with the second rising from
        // -2 to 2, but the pairs starting with 0 sit at 10, 21, 28 and the default, which pushes
        // the +2 cases of 5 and 9 to indexes 11 and 22. Whoever creates these listeners must pass
        // indexes that match this table; a shifted index grades against a different pair.
        switch (index) {
            case 0:
                FragmentExerciseMentalpracticeScaleDegrees.checkAnswer(fragment, 2, 2);
                return;
            case 1:
                FragmentExerciseMentalpracticeScaleDegrees.checkAnswer(fragment, 4, -2);
                return;
            case 2:
                FragmentExerciseMentalpracticeScaleDegrees.checkAnswer(fragment, 4, -1);
                return;
            case 3:
                FragmentExerciseMentalpracticeScaleDegrees.checkAnswer(fragment, 4, 0);
                return;
            case 4:
                FragmentExerciseMentalpracticeScaleDegrees.checkAnswer(fragment, 4, 1);
                return;
            case 5:
                FragmentExerciseMentalpracticeScaleDegrees.checkAnswer(fragment, 4, 2);
                return;
            case 6:
                FragmentExerciseMentalpracticeScaleDegrees.checkAnswer(fragment, 5, -2);
                return;
            case 7:
                FragmentExerciseMentalpracticeScaleDegrees.checkAnswer(fragment, 5, -1);
                return;
            case 8:
                FragmentExerciseMentalpracticeScaleDegrees.checkAnswer(fragment, 5, 0);
                return;
            case 9:
                FragmentExerciseMentalpracticeScaleDegrees.checkAnswer(fragment, 5, 1);
                return;
            case 10:
                FragmentExerciseMentalpracticeScaleDegrees.checkAnswer(fragment, 0, -2);
                return;
            case 11:
                FragmentExerciseMentalpracticeScaleDegrees.checkAnswer(fragment, 5, 2);
                return;
            case 12:
                FragmentExerciseMentalpracticeScaleDegrees.checkAnswer(fragment, 7, -2);
                return;
            case 13:
                FragmentExerciseMentalpracticeScaleDegrees.checkAnswer(fragment, 7, -1);
                return;
            case 14:
                FragmentExerciseMentalpracticeScaleDegrees.checkAnswer(fragment, 7, 0);
                return;
            case 15:
                FragmentExerciseMentalpracticeScaleDegrees.checkAnswer(fragment, 7, 1);
                return;
            case 16:
                FragmentExerciseMentalpracticeScaleDegrees.checkAnswer(fragment, 7, 2);
                return;
            case 17:
                FragmentExerciseMentalpracticeScaleDegrees.checkAnswer(fragment, 9, -2);
                return;
            case 18:
                FragmentExerciseMentalpracticeScaleDegrees.checkAnswer(fragment, 9, -1);
                return;
            case 19:
                FragmentExerciseMentalpracticeScaleDegrees.checkAnswer(fragment, 9, 0);
                return;
            case 20:
                FragmentExerciseMentalpracticeScaleDegrees.checkAnswer(fragment, 9, 1);
                return;
            case 21:
                FragmentExerciseMentalpracticeScaleDegrees.checkAnswer(fragment, 0, -1);
                return;
            case 22:
                FragmentExerciseMentalpracticeScaleDegrees.checkAnswer(fragment, 9, 2);
                return;
            case 23:
                FragmentExerciseMentalpracticeScaleDegrees.checkAnswer(fragment, 11, -2);
                return;
            case 24:
                FragmentExerciseMentalpracticeScaleDegrees.checkAnswer(fragment, 11, -1);
                return;
            case 25:
                FragmentExerciseMentalpracticeScaleDegrees.checkAnswer(fragment, 11, 0);
                return;
            case 26:
                FragmentExerciseMentalpracticeScaleDegrees.checkAnswer(fragment, 11, 1);
                return;
            case 27:
                FragmentExerciseMentalpracticeScaleDegrees.checkAnswer(fragment, 11, 2);
                return;
            case 28:
                FragmentExerciseMentalpracticeScaleDegrees.checkAnswer(fragment, 0, 0);
                return;
            // Index 29 and any out-of-range index, such as -1 or 40, are graded as (0, 1).
            default:
                FragmentExerciseMentalpracticeScaleDegrees.checkAnswer(fragment, 0, 1);
                return;
        }
    }
}
