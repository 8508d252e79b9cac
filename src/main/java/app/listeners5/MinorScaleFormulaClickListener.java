/*
 * Click handler for the minor scale formula exercise. It sends a fixed answer number, taken from
 * type, to the fragment's static onAnswerSelected, which receives the fragment and that number.
 */
package app.listeners5;

import android.view.View;

import com.selrara.musikteori.fragments.exercises.FragmentExerciseReadScaleFormulasMinor;

public final class MinorScaleFormulaClickListener implements View.OnClickListener {
    public final FragmentExerciseReadScaleFormulasMinor fragment;
    public final int type;

    public MinorScaleFormulaClickListener(FragmentExerciseReadScaleFormulasMinor fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Types 0 to 4 send type + 1, so type 2 sends 3; every other value, negatives included,
        // sends 6.
        switch (this.type) {
            case 0:
                FragmentExerciseReadScaleFormulasMinor.onAnswerSelected(fragment, 1);
                return;
            case 1:
                FragmentExerciseReadScaleFormulasMinor.onAnswerSelected(fragment, 2);
                return;
            case 2:
                FragmentExerciseReadScaleFormulasMinor.onAnswerSelected(fragment, 3);
                return;
            case 3:
                FragmentExerciseReadScaleFormulasMinor.onAnswerSelected(fragment, 4);
                return;
            case 4:
                FragmentExerciseReadScaleFormulasMinor.onAnswerSelected(fragment, 5);
                return;
            default:
                FragmentExerciseReadScaleFormulasMinor.onAnswerSelected(fragment, 6);
                return;
        }
    }
}
