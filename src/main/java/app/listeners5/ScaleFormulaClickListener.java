/*
 * Click handler for the scale formula exercise. It passes a fixed answer number, taken from type,
 * to the fragment's static checkAnswer along with the fragment.
 */
package app.listeners5;

import android.view.View;

import com.selrara.musikteori.fragments.exercises.FragmentExerciseReadScaleFormulas;

public final class ScaleFormulaClickListener implements View.OnClickListener {
    public final FragmentExerciseReadScaleFormulas fragment;
    public final int type;

    public ScaleFormulaClickListener(FragmentExerciseReadScaleFormulas fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Types 0 to 5 send type + 1, so type 4 sends 5; every other value, negatives included,
        // sends 7.
        switch (this.type) {
            case 0:
                FragmentExerciseReadScaleFormulas.checkAnswer(fragment, 1);
                return;
            case 1:
                FragmentExerciseReadScaleFormulas.checkAnswer(fragment, 2);
                return;
            case 2:
                FragmentExerciseReadScaleFormulas.checkAnswer(fragment, 3);
                return;
            case 3:
                FragmentExerciseReadScaleFormulas.checkAnswer(fragment, 4);
                return;
            case 4:
                FragmentExerciseReadScaleFormulas.checkAnswer(fragment, 5);
                return;
            case 5:
                FragmentExerciseReadScaleFormulas.checkAnswer(fragment, 6);
                return;
            default:
                FragmentExerciseReadScaleFormulas.checkAnswer(fragment, 7);
                return;
        }
    }
}
