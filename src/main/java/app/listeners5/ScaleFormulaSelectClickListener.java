/*
 * Click handler for the scale formula selection screen that starts a level above 1 of either
 * exercise. Every branch first checks checkIfPremium2() on MainActivity. If that returns false, it
 * shows the paywall and starts nothing; otherwise it starts the level that type selects. Level 1
 * of both exercises is started, without any such check, by SelectScaleFormulaClickListener.
 */
package app.listeners5;

import android.view.View;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectReadScaleFormulas;

public final class ScaleFormulaSelectClickListener implements View.OnClickListener {
    public final View view;
    public final FragmentExerciseSelectReadScaleFormulas fragment;
    /**
     * 0 and 1 start levels 2 and 3 through startExercise, 2 starts level 2 through
     * startSecondExercise, and any other value starts level 3 through startSecondExercise.
     */
    public final int type;

    /**
     * The constructor takes type first and fragment last, which is the reverse of the order in
     * SelectEarChordProgressionClickListener.
     */
    public ScaleFormulaSelectClickListener(int type, View view, FragmentExerciseSelectReadScaleFormulas fragment) {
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
                    // The premium check runs on each click, so a change in its result affects the
                    // next click without rebuilding the listener.
                    if (!((MainActivity) fragment.requireActivity()).checkIfPremium2()) {
                        ((MainActivity) fragment.requireActivity()).showPaywall();
                        return;
                    } else {
                        fragment.startExercise(2);
                        return;
                    }
                }
            case 1:
                {
                    int ignored = FragmentExerciseSelectReadScaleFormulas.DEFAULT_LEVEL;
                    if (!((MainActivity) fragment.requireActivity()).checkIfPremium2()) {
                        ((MainActivity) fragment.requireActivity()).showPaywall();
                        return;
                    } else {
                        fragment.startExercise(3);
                        return;
                    }
                }
            case 2:
                {
                    int ignored = FragmentExerciseSelectReadScaleFormulas.DEFAULT_LEVEL;
                    if (!((MainActivity) fragment.requireActivity()).checkIfPremium2()) {
                        ((MainActivity) fragment.requireActivity()).showPaywall();
                        return;
                    } else {
                        // From type 2 on, the branches call startSecondExercise instead of
                        // startExercise.
                        fragment.startSecondExercise(2);
                        return;
                    }
                }
            default:
                {
                    int ignored = FragmentExerciseSelectReadScaleFormulas.DEFAULT_LEVEL;
                    if (!((MainActivity) fragment.requireActivity()).checkIfPremium2()) {
                        ((MainActivity) fragment.requireActivity()).showPaywall();
                        return;
                    } else {
                        fragment.startSecondExercise(3);
                        return;
                    }
                }
        }
    }
}
