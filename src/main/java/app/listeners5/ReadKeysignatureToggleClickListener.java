/*
 * Answer buttons for the key signature reading exercise: each caseIndex is tied to one boolean on
 * the fragment, and a click passes the fragment to handleCorrectAnswer when that flag is true or
 * to handleWrongAnswer when it is false. The flags are read at click time, so the fragment must
 * set them for the current question before the user can tap. Exactly one handler runs per click.
 */
package app.listeners5;

import android.view.View;

import com.selrara.musikteori.fragments.exercises.FragmentExerciseReadKeysignatures;

public final class ReadKeysignatureToggleClickListener implements View.OnClickListener {

    public final FragmentExerciseReadKeysignatures fragment;
    public final int caseIndex;

    public ReadKeysignatureToggleClickListener(FragmentExerciseReadKeysignatures fragment, int caseIndex) {
        this.fragment = fragment;
        this.caseIndex = caseIndex;
    }

    @Override
    public void onClick(View v) {
        // Mapping of index to flag: 0 ab1IsAnswer, 1 bb1IsAnswer, 2 a1IsAnswer, 3 gb1IsAnswer, 4
        // g1IsAnswer, 5 f1IsAnswer, 6 eb1IsAnswer, 7 e1IsAnswer, 8 d1IsAnswer, 9 db1IsAnswer, 10
        // c1IsAnswer, and the default b1IsAnswer.
        switch (caseIndex) {
            case 0:
                // The static handlers take the fragment as an argument instead of being called on
                // it.
                if (fragment.ab1IsAnswer) {
                    FragmentExerciseReadKeysignatures.handleCorrectAnswer(fragment);
                    // Each branch ends in its own break; without it, control would fall into the
                    // next case and run a second handler based on that case's flag.
                    break;
                } else {
                    // A false flag always counts as wrong, so a question with no true flag has no
                    // button that is judged correct.
                    FragmentExerciseReadKeysignatures.handleWrongAnswer(fragment);
                    break;
                }
            case 1:
                if (fragment.bb1IsAnswer) {
                    FragmentExerciseReadKeysignatures.handleCorrectAnswer(fragment);
                    break;
                } else {
                    FragmentExerciseReadKeysignatures.handleWrongAnswer(fragment);
                    break;
                }
            case 2:
                if (fragment.a1IsAnswer) {
                    FragmentExerciseReadKeysignatures.handleCorrectAnswer(fragment);
                    break;
                } else {
                    FragmentExerciseReadKeysignatures.handleWrongAnswer(fragment);
                    break;
                }
            case 3:
                if (fragment.gb1IsAnswer) {
                    FragmentExerciseReadKeysignatures.handleCorrectAnswer(fragment);
                    break;
                } else {
                    FragmentExerciseReadKeysignatures.handleWrongAnswer(fragment);
                    break;
                }
            case 4:
                if (fragment.g1IsAnswer) {
                    FragmentExerciseReadKeysignatures.handleCorrectAnswer(fragment);
                    break;
                } else {
                    FragmentExerciseReadKeysignatures.handleWrongAnswer(fragment);
                    break;
                }
            case 5:
                if (fragment.f1IsAnswer) {
                    FragmentExerciseReadKeysignatures.handleCorrectAnswer(fragment);
                    break;
                } else {
                    FragmentExerciseReadKeysignatures.handleWrongAnswer(fragment);
                    break;
                }
            case 6:
                if (fragment.eb1IsAnswer) {
                    FragmentExerciseReadKeysignatures.handleCorrectAnswer(fragment);
                    break;
                } else {
                    FragmentExerciseReadKeysignatures.handleWrongAnswer(fragment);
                    break;
                }
            case 7:
                if (fragment.e1IsAnswer) {
                    FragmentExerciseReadKeysignatures.handleCorrectAnswer(fragment);
                    break;
                } else {
                    FragmentExerciseReadKeysignatures.handleWrongAnswer(fragment);
                    break;
                }
            case 8:
                if (fragment.d1IsAnswer) {
                    FragmentExerciseReadKeysignatures.handleCorrectAnswer(fragment);
                    break;
                } else {
                    FragmentExerciseReadKeysignatures.handleWrongAnswer(fragment);
                    break;
                }
            case 9:
                if (fragment.db1IsAnswer) {
                    FragmentExerciseReadKeysignatures.handleCorrectAnswer(fragment);
                    break;
                } else {
                    FragmentExerciseReadKeysignatures.handleWrongAnswer(fragment);
                    break;
                }
            // c1IsAnswer is the last numbered case, so index 11 falls to the default.
            case 10:
                if (fragment.c1IsAnswer) {
                    FragmentExerciseReadKeysignatures.handleCorrectAnswer(fragment);
                    break;
                } else {
                    FragmentExerciseReadKeysignatures.handleWrongAnswer(fragment);
                    break;
                }
            // The default catches 11 and any unexpected index, so an index outside 0 to 11 is
            // judged by b1IsAnswer.
            default:
                if (fragment.b1IsAnswer) {
                    FragmentExerciseReadKeysignatures.handleCorrectAnswer(fragment);
                    break;
                } else {
                    FragmentExerciseReadKeysignatures.handleWrongAnswer(fragment);
                    break;
                }

        }
    }
}
