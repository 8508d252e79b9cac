/*
 * Level buttons for the key signature reading exercise: caseIndex 0, 1 and any other value start
 * exercise 3, 4 and 5, but each starts only when MainActivity.checkIfPremium2 returns true.
 */
package app.listeners5;

import android.view.View;
import android.widget.Button;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectReadKeysignatures;

public final class ReadKeysignatureLevelClickListener implements View.OnClickListener {

    public final FragmentExerciseSelectReadKeysignatures fragment;
    public final View view;
    public final Button button;
    public final int caseIndex;

    public ReadKeysignatureLevelClickListener(FragmentExerciseSelectReadKeysignatures fragment, Button button, View view, int caseIndex) {
        this.fragment = fragment;
        this.view = view;
        this.button = button;
        this.caseIndex = caseIndex;
    }

    @Override
    public void onClick(View v) {
        switch (caseIndex) {
            case 0:
                // Without premium, the paywall is shown and the Button given to the constructor is
                // disabled, then return skips startExercise. That button stays disabled until
                // other code enables it again.
                if (!((MainActivity) fragment.requireActivity()).checkIfPremium2()) {
                    ((MainActivity) fragment.requireActivity()).showPaywall();
                    button.setEnabled(false);
                    return;
                }
                fragment.startExercise(3);
                break;
            case 1:
                if (!((MainActivity) fragment.requireActivity()).checkIfPremium2()) {
                    ((MainActivity) fragment.requireActivity()).showPaywall();
                    button.setEnabled(false);
                    return;
                }
                fragment.startExercise(4);
                break;
            // Same check as cases 0 and 1, reached for index 2 and any other index.
            default:
                if (!((MainActivity) fragment.requireActivity()).checkIfPremium2()) {
                    ((MainActivity) fragment.requireActivity()).showPaywall();
                    button.setEnabled(false);
                    return;
                }
                fragment.startExercise(5);
                break;
        }
    }
}
