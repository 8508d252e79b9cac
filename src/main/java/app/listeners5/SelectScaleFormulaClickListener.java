/*
 * Click handler that starts level 1 of one of the two scale formula exercises without any premium
 * check: type 0 uses startExercise, and any other value uses startSecondExercise. Higher levels
 * are started by ScaleFormulaSelectClickListener.
 */
package app.listeners5;

import android.view.View;

import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectReadScaleFormulas;

public final class SelectScaleFormulaClickListener implements View.OnClickListener {
    public final View view;
    public final FragmentExerciseSelectReadScaleFormulas fragment;
    public final int type;

    public SelectScaleFormulaClickListener(int type, View view, FragmentExerciseSelectReadScaleFormulas fragment) {
        this.type = type;
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                {
                    int ignored = FragmentExerciseSelectReadScaleFormulas.DEFAULT_LEVEL;
                    fragment.startExercise(1);
                    return;
                }
            default:
                {
                    int ignored = FragmentExerciseSelectReadScaleFormulas.DEFAULT_LEVEL;
                    fragment.startSecondExercise(1);
                    return;
                }
        }
    }
}
