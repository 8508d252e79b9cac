/*
 * Judges an answer button in the harmonic interval ear-training screen. Each instance is bound to
 * one button by its actionId. On a click it reads the matching boolean flag on the fragment and
 * reports the result through the fragment's static onCorrectAnswer or onWrongAnswer. The flags are
 * fields that the fragment owns; this class only reads them, so the result depends on their state
 * at the moment of the click. Exactly one of the two static calls runs per click.
 */
package app.listeners5;

import android.view.View;

import com.selrara.musikteori.fragments.exercises.FragmentExerciseEarIntervalsHarmonic;

/**
 * Every answer button shares this class, so a new button needs both a new case here and a fragment
 * flag for that case to read.
 */
public final class EarIntervalsHarmonicClickListener implements View.OnClickListener {
    /**
     * Picks the flag to test: 0 s9Active, 1 plus9Active, 2 l9Active, 3 s3Active, 4 l2Active, 5
     * s2Active, 6 l3Active, 8 triActive, 9 r4Active, 10 kvintActive, 11 oktavActive, 12 l6Active,
     * 13 s6Active, 14 l7Active. Id 7 tests no flag, and any other value tests s7Active.
     */
    public final int actionId;
    public final FragmentExerciseEarIntervalsHarmonic fragment;

    public EarIntervalsHarmonicClickListener(FragmentExerciseEarIntervalsHarmonic fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    /**
     * The clicked view is ignored; the outcome depends only on actionId and the fragment's flags.
     */
    @Override
    public final void onClick(View view) {
        FragmentExerciseEarIntervalsHarmonic fragment = this.fragment;
        switch (this.actionId) {
            // Any id outside 0 to 14 lands here and is judged by s7Active, so an unexpected id
            // still gives a correct or wrong result rather than doing nothing.
            default: {
                if (fragment.s7Active) {
                    FragmentExerciseEarIntervalsHarmonic.onCorrectAnswer(fragment);
                    return;
                }
                FragmentExerciseEarIntervalsHarmonic.onWrongAnswer(fragment);
                return;
            }
            case 14: {
                if (fragment.l7Active) {
                    FragmentExerciseEarIntervalsHarmonic.onCorrectAnswer(fragment);
                    return;
                }
                FragmentExerciseEarIntervalsHarmonic.onWrongAnswer(fragment);
                return;
            }
            case 13: {
                if (fragment.s6Active) {
                    FragmentExerciseEarIntervalsHarmonic.onCorrectAnswer(fragment);
                    return;
                }
                FragmentExerciseEarIntervalsHarmonic.onWrongAnswer(fragment);
                return;
            }
            case 12: {
                if (fragment.l6Active) {
                    FragmentExerciseEarIntervalsHarmonic.onCorrectAnswer(fragment);
                    return;
                }
                FragmentExerciseEarIntervalsHarmonic.onWrongAnswer(fragment);
                return;
            }
            case 11: {
                if (fragment.oktavActive) {
                    FragmentExerciseEarIntervalsHarmonic.onCorrectAnswer(fragment);
                    return;
                }
                FragmentExerciseEarIntervalsHarmonic.onWrongAnswer(fragment);
                return;
            }
            case 10: {
                if (fragment.kvintActive) {
                    FragmentExerciseEarIntervalsHarmonic.onCorrectAnswer(fragment);
                    return;
                }
                FragmentExerciseEarIntervalsHarmonic.onWrongAnswer(fragment);
                return;
            }
            case 9: {
                if (fragment.r4Active) {
                    FragmentExerciseEarIntervalsHarmonic.onCorrectAnswer(fragment);
                    return;
                }
                FragmentExerciseEarIntervalsHarmonic.onWrongAnswer(fragment);
                return;
            }
            case 8: {
                if (fragment.triActive) {
                    FragmentExerciseEarIntervalsHarmonic.onCorrectAnswer(fragment);
                    return;
                }
                FragmentExerciseEarIntervalsHarmonic.onWrongAnswer(fragment);
                return;
            }
            case 7: {
                // this button is never the right answer
                FragmentExerciseEarIntervalsHarmonic.onWrongAnswer(fragment);
                return;
            }
            case 6: {
                if (fragment.l3Active) {
                    FragmentExerciseEarIntervalsHarmonic.onCorrectAnswer(fragment);
                    return;
                }
                FragmentExerciseEarIntervalsHarmonic.onWrongAnswer(fragment);
                return;
            }
            case 5: {
                if (fragment.s2Active) {
                    FragmentExerciseEarIntervalsHarmonic.onCorrectAnswer(fragment);
                    return;
                }
                FragmentExerciseEarIntervalsHarmonic.onWrongAnswer(fragment);
                return;
            }
            case 4: {
                if (fragment.l2Active) {
                    FragmentExerciseEarIntervalsHarmonic.onCorrectAnswer(fragment);
                    return;
                }
                FragmentExerciseEarIntervalsHarmonic.onWrongAnswer(fragment);
                return;
            }
            case 3: {
                if (fragment.s3Active) {
                    FragmentExerciseEarIntervalsHarmonic.onCorrectAnswer(fragment);
                    return;
                }
                FragmentExerciseEarIntervalsHarmonic.onWrongAnswer(fragment);
                return;
            }
            case 2: {
                if (fragment.l9Active) {
                    FragmentExerciseEarIntervalsHarmonic.onCorrectAnswer(fragment);
                    return;
                }
                FragmentExerciseEarIntervalsHarmonic.onWrongAnswer(fragment);
                return;
            }
            case 1: {
                if (fragment.plus9Active) {
                    FragmentExerciseEarIntervalsHarmonic.onCorrectAnswer(fragment);
                    return;
                }
                FragmentExerciseEarIntervalsHarmonic.onWrongAnswer(fragment);
                return;
            }
            // Id 0 has an empty label and falls out of the switch to the s9Active check below;
            // every other case returns before reaching it.
            case 0: 
        }
        // For example, with actionId 0 and s9Active true the click counts as correct; with
        // s9Active false it counts as wrong.
        if (fragment.s9Active) {
            FragmentExerciseEarIntervalsHarmonic.onCorrectAnswer(fragment);
            return;
        }
        FragmentExerciseEarIntervalsHarmonic.onWrongAnswer(fragment);
    }
}
