/*
 * Grades five option buttons of the scale-degree drill by passing a fixed pair to the fragment's
 * static checkAnswer, the same grading entry point ScaleDegreeButtonClick uses. Its pairs are (0,
 * 2) and (2, -2) through (2, 1), the five combinations that class does not cover.
 */
package app.listeners5;

import android.view.View;

import com.selrara.musikteori.fragments.exercises.FragmentExerciseMentalpracticeScaleDegrees;

public final class ScaleDegreeOptionClick implements View.OnClickListener {
    public final int index;
    public final FragmentExerciseMentalpracticeScaleDegrees fragment;

    public ScaleDegreeOptionClick(FragmentExerciseMentalpracticeScaleDegrees fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        FragmentExerciseMentalpracticeScaleDegrees fragment = this.fragment;
        switch (index) {
            case 0:
                FragmentExerciseMentalpracticeScaleDegrees.checkAnswer(fragment, 0, 2);
                return;
            case 1:
                FragmentExerciseMentalpracticeScaleDegrees.checkAnswer(fragment, 2, -2);
                return;
            case 2:
                FragmentExerciseMentalpracticeScaleDegrees.checkAnswer(fragment, 2, -1);
                return;
            case 3:
                FragmentExerciseMentalpracticeScaleDegrees.checkAnswer(fragment, 2, 0);
                return;
            // Index 4 and any other value are graded as (2, 1).
            default:
                FragmentExerciseMentalpracticeScaleDegrees.checkAnswer(fragment, 2, 1);
                return;
        }
    }
}
