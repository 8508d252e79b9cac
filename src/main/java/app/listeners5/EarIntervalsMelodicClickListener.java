/*
 * Answers one answer button of the fragment's exercise. Each instance is bound to a fixed button
 * index, and a click reads the one boolean flag on the fragment that matches that index. It then
 * calls the fragment's static handleCorrectAnswer or handleWrongAnswer with that fragment. The
 * fragment owns the flags and must set them for the current question before a click arrives; the
 * listener only reads them, so the answer is judged on whatever the flags hold at click time.
 */
package app.listeners5;

import android.view.View;

import com.selrara.musikteori.fragments.exercises.FragmentExerciseEarIntervalsMelodic;

/**
 * Holds nothing but its two final fields, so one instance per button can be created once and
 * reused across questions.
 */
public final class EarIntervalsMelodicClickListener implements View.OnClickListener {

    /**
     * Selects which flag the click tests: 0 through 14 map to one flag each, and any other value,
     * including 15 or a negative number, falls to the default branch that tests r5Selected.
     */
    public final int index;
    /**
     * The flags are read through this reference on every click rather than copied, so changes the
     * fragment makes between questions are seen.
     */
    public final FragmentExerciseEarIntervalsMelodic fragment;

    public EarIntervalsMelodicClickListener(FragmentExerciseEarIntervalsMelodic fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The branches differ only in the flag they read, and exactly one of handleCorrectAnswer
        // or handleWrongAnswer runs per click. For example index 4 tests octaveSelected: true
        // takes the correct path, false the wrong one. If several flags were true at once, every
        // button whose flag is true would count as correct.
        switch (index) {
            case 0: {
                if (fragment.s6Selected) {
                    FragmentExerciseEarIntervalsMelodic.handleCorrectAnswer(fragment);
                } else {
                    FragmentExerciseEarIntervalsMelodic.handleWrongAnswer(fragment);
                }
                break;
            }
            case 1: {
                if (fragment.l6Selected) {
                    FragmentExerciseEarIntervalsMelodic.handleCorrectAnswer(fragment);
                } else {
                    FragmentExerciseEarIntervalsMelodic.handleWrongAnswer(fragment);
                }
                break;
            }
            case 2: {
                if (fragment.l7Selected) {
                    FragmentExerciseEarIntervalsMelodic.handleCorrectAnswer(fragment);
                } else {
                    FragmentExerciseEarIntervalsMelodic.handleWrongAnswer(fragment);
                }
                break;
            }
            case 3: {
                if (fragment.s7Selected) {
                    FragmentExerciseEarIntervalsMelodic.handleCorrectAnswer(fragment);
                } else {
                    FragmentExerciseEarIntervalsMelodic.handleWrongAnswer(fragment);
                }
                break;
            }
            case 4: {
                if (fragment.octaveSelected) {
                    FragmentExerciseEarIntervalsMelodic.handleCorrectAnswer(fragment);
                } else {
                    FragmentExerciseEarIntervalsMelodic.handleWrongAnswer(fragment);
                }
                break;
            }
            case 5: {
                if (fragment.l9Selected) {
                    FragmentExerciseEarIntervalsMelodic.handleCorrectAnswer(fragment);
                } else {
                    FragmentExerciseEarIntervalsMelodic.handleWrongAnswer(fragment);
                }
                break;
            }
            case 6: {
                if (fragment.s9Selected) {
                    FragmentExerciseEarIntervalsMelodic.handleCorrectAnswer(fragment);
                } else {
                    FragmentExerciseEarIntervalsMelodic.handleWrongAnswer(fragment);
                }
                break;
            }
            case 7: {
                if (fragment.plus9Selected) {
                    FragmentExerciseEarIntervalsMelodic.handleCorrectAnswer(fragment);
                } else {
                    FragmentExerciseEarIntervalsMelodic.handleWrongAnswer(fragment);
                }
                break;
            }
            case 8: {
                if (fragment.primSelected) {
                    FragmentExerciseEarIntervalsMelodic.handleCorrectAnswer(fragment);
                } else {
                    FragmentExerciseEarIntervalsMelodic.handleWrongAnswer(fragment);
                }
                break;
            }
            case 9: {
                if (fragment.l2Selected) {
                    FragmentExerciseEarIntervalsMelodic.handleCorrectAnswer(fragment);
                } else {
                    FragmentExerciseEarIntervalsMelodic.handleWrongAnswer(fragment);
                }
                break;
            }
            case 10: {
                if (fragment.s2Selected) {
                    FragmentExerciseEarIntervalsMelodic.handleCorrectAnswer(fragment);
                } else {
                    FragmentExerciseEarIntervalsMelodic.handleWrongAnswer(fragment);
                }
                break;
            }
            case 11: {
                if (fragment.l3Selected) {
                    FragmentExerciseEarIntervalsMelodic.handleCorrectAnswer(fragment);
                } else {
                    FragmentExerciseEarIntervalsMelodic.handleWrongAnswer(fragment);
                }
                break;
            }
            case 12: {
                if (fragment.s3Selected) {
                    FragmentExerciseEarIntervalsMelodic.handleCorrectAnswer(fragment);
                } else {
                    FragmentExerciseEarIntervalsMelodic.handleWrongAnswer(fragment);
                }
                break;
            }
            case 13: {
                if (fragment.r4Selected) {
                    FragmentExerciseEarIntervalsMelodic.handleCorrectAnswer(fragment);
                } else {
                    FragmentExerciseEarIntervalsMelodic.handleWrongAnswer(fragment);
                }
                break;
            }
            case 14: {
                if (fragment.tritoneSelected) {
                    FragmentExerciseEarIntervalsMelodic.handleCorrectAnswer(fragment);
                } else {
                    FragmentExerciseEarIntervalsMelodic.handleWrongAnswer(fragment);
                }
                break;
            }
            // Reached for index 15 and for any index outside 0 to 15, so a miswired button index
            // is scored against r5Selected rather than rejected.
            default: {
                if (fragment.r5Selected) {
                    FragmentExerciseEarIntervalsMelodic.handleCorrectAnswer(fragment);
                } else {
                    FragmentExerciseEarIntervalsMelodic.handleWrongAnswer(fragment);
                }
                break;
            }
        }
    }
}
