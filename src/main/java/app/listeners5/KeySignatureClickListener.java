/*
 * Starts the key-signature reading exercise from its selection screen: option 0 starts level 1,
 * and any other option starts level 2.
 */
package app.listeners5;

import android.view.View;

import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectReadKeysignatures;

public final class KeySignatureClickListener implements View.OnClickListener {
    public final int option;
    public final FragmentExerciseSelectReadKeysignatures fragment;
    public final View view;

    public KeySignatureClickListener(FragmentExerciseSelectReadKeysignatures fragment, View view, int option) {
        this.option = option;
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        int option = this.option;
        FragmentExerciseSelectReadKeysignatures fragment = this.fragment;
        switch (option) {
            case 0:
                int defaultLevel = FragmentExerciseSelectReadKeysignatures.DEFAULT_LEVEL;
                // Each level number is one above its option, so startExercise never gets 0 from
                // here.
                fragment.startExercise(1);
                return;
            default:
                int defaultLevel2 = FragmentExerciseSelectReadKeysignatures.DEFAULT_LEVEL;
                fragment.startExercise(2);
                return;
        }
    }
}
