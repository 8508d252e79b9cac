package androidx.appcompat.app;

import android.view.View;

import com.selrara.musikteori.R;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectEarTriadInversions;

/**
 * The triad-inversion picker's help button (kind 8): explains the advanced mode, like the other
 * ear pickers' info buttons.
 */
public final class d_2 implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public d_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 8:
                FragmentExerciseSelectEarTriadInversions fragment = (FragmentExerciseSelectEarTriadInversions) owner;
                new AlertDialog.Builder(fragment.requireActivity())
                        .setTitle(R.string.exercise_select_chord_advanced_title)
                        .setMessage(R.string.exercise_select_chord_advanced_text)
                        .setPositiveButton(android.R.string.ok, new com.appodeal.ads.utils.debug.b_2(fragment, 5))
                        .show();
                break;
        }
    }
}
