/*
 * Starts an exercise on FragmentExerciseSelectEarTriadInversions when tapped. Index 0 calls
 * startExercise(1) and any other index calls startExercise(2), with no checkIfPremium2 call.
 * SelectEarTriadInversionsClickListener, which targets the same fragment type, starts levels 3 to
 * 5.
 */
package app.listeners5;

import android.view.View;

import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectEarTriadInversions;

public final class EarTriadInversionsClickListener implements View.OnClickListener {
    public final int index;
    public final FragmentExerciseSelectEarTriadInversions fragment;
    public final View view;

    public EarTriadInversionsClickListener(int index, View view, FragmentExerciseSelectEarTriadInversions fragment) {
        this.index = index;
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        switch (this.index) {
            case 0:
                this.fragment.startExercise(1);
                return;
            default:
                this.fragment.startExercise(2);
                return;
        }
    }
}
