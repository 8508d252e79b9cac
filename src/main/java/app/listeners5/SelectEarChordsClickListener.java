/*
 * Starts an exercise level on FragmentExerciseSelectEarChords. Index 0 starts level 1 and index 1
 * starts level 2 with no check. Index 2 starts level 4 and any other index starts level 5, but
 * only when the host MainActivity's checkIfPremium2 returns true; otherwise showPaywall runs and
 * nothing starts.
 */
package app.listeners5;

import android.view.View;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectEarChords;

public final class SelectEarChordsClickListener implements View.OnClickListener {
    public final int index;
    public final FragmentExerciseSelectEarChords fragment;
    public final View view;

    public SelectEarChordsClickListener(FragmentExerciseSelectEarChords fragment, View view, int index) {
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
            case 1:
                this.fragment.startExercise(2);
                return;
            case 2:
                // The activity is looked up twice, once for the check and once for the paywall.
                // Both lookups need the fragment attached, or requireActivity throws
                // IllegalStateException.
                if (!((MainActivity) this.fragment.requireActivity()).checkIfPremium2()) {
                    ((MainActivity) this.fragment.requireActivity()).showPaywall();
                    return;
                }
                this.fragment.startExercise(4);
                return;
            default:
                if (!((MainActivity) this.fragment.requireActivity()).checkIfPremium2()) {
                    ((MainActivity) this.fragment.requireActivity()).showPaywall();
                    return;
                }
                this.fragment.startExercise(5);
                return;
        }
    }
}
