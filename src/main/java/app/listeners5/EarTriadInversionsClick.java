/*
 * Answer-button handler for an ear-training exercise: each instance is bound to one answer slot by
 * its index, and a click checks that slot against boolean flags held on the fragment. The fragment
 * owns all the state; this class only reads one flag and then hands control to the fragment's
 * static onCorrectAnswer or onWrongAnswer. Which answer counts as correct depends only on which
 * flags are set at the moment of the click. Nothing is stored here between clicks, so one listener
 * can serve every round.
 */
package app.listeners5;

import android.view.View;

import com.selrara.musikteori.fragments.exercises.FragmentExerciseEarTriadInversions;

public final class EarTriadInversionsClick implements View.OnClickListener {
    /**
     * Answer slot from 0 to 8: slots 0 to 2 check majorRootActive, majorInv1Active and
     * majorInv2Active, 3 to 5 the matching minor flags, 6 and 7 dimRootActive and dimInv1Active,
     * and 8 falls to the default, which checks dimInv2Active.
     */
    public final int index;
    public final FragmentExerciseEarTriadInversions fragment;

    public EarTriadInversionsClick(FragmentExerciseEarTriadInversions fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The flag is read at click time rather than at construction, so a flag change between
        // rounds takes effect without rebuilding the listener.
        int index = this.index;
        FragmentExerciseEarTriadInversions fragment = this.fragment;
        switch (index) {
            case 0:
                if (fragment.majorRootActive) {
                    FragmentExerciseEarTriadInversions.onCorrectAnswer(fragment);
                    return;
                } else {
                    FragmentExerciseEarTriadInversions.onWrongAnswer(fragment);
                    return;
                }
            case 1:
                if (fragment.majorInv1Active) {
                    FragmentExerciseEarTriadInversions.onCorrectAnswer(fragment);
                    return;
                } else {
                    FragmentExerciseEarTriadInversions.onWrongAnswer(fragment);
                    return;
                }
            case 2:
                if (fragment.majorInv2Active) {
                    FragmentExerciseEarTriadInversions.onCorrectAnswer(fragment);
                    return;
                } else {
                    FragmentExerciseEarTriadInversions.onWrongAnswer(fragment);
                    return;
                }
            case 3:
                if (fragment.minorRootActive) {
                    FragmentExerciseEarTriadInversions.onCorrectAnswer(fragment);
                    return;
                } else {
                    FragmentExerciseEarTriadInversions.onWrongAnswer(fragment);
                    return;
                }
            case 4:
                if (fragment.minorInv1Active) {
                    FragmentExerciseEarTriadInversions.onCorrectAnswer(fragment);
                    return;
                } else {
                    FragmentExerciseEarTriadInversions.onWrongAnswer(fragment);
                    return;
                }
            case 5:
                if (fragment.minorInv2Active) {
                    FragmentExerciseEarTriadInversions.onCorrectAnswer(fragment);
                    return;
                } else {
                    FragmentExerciseEarTriadInversions.onWrongAnswer(fragment);
                    return;
                }
            case 6:
                if (fragment.dimRootActive) {
                    FragmentExerciseEarTriadInversions.onCorrectAnswer(fragment);
                    return;
                } else {
                    FragmentExerciseEarTriadInversions.onWrongAnswer(fragment);
                    return;
                }
            case 7:
                if (fragment.dimInv1Active) {
                    FragmentExerciseEarTriadInversions.onCorrectAnswer(fragment);
                    return;
                } else {
                    FragmentExerciseEarTriadInversions.onWrongAnswer(fragment);
                    return;
                }
            // Catches slot 8 and also any out-of-range index such as -1 or 12, so every click ends
            // in either the correct or the wrong handler.
            default:
                if (fragment.dimInv2Active) {
                    FragmentExerciseEarTriadInversions.onCorrectAnswer(fragment);
                    return;
                } else {
                    FragmentExerciseEarTriadInversions.onWrongAnswer(fragment);
                    return;
                }
        }
    }
}
