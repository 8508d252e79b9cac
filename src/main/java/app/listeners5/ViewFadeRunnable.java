/*
 * Resets answer feedback on one of several fragments: kind picks the fragment class that target is
 * cast to, then either fades that fragment's feedback view to fully transparent or sets its answer
 * text back to the unevaluated colour. Target and kind must agree, because each case casts target
 * to a fixed class and a mismatch throws ClassCastException when the runnable runs.
 */
package app.listeners5;

import com.selrara.musikteori.R;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseReadChordsFournote;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseReadChordsTriads;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseReadIntervals;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseReadKeysignatures;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseReadNotes;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseReadScaleFormulas;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseReadScaleFormulasMinor;
import com.selrara.musikteori.fragments.tools.FragmentToolsPracticeHelperChords;
import com.selrara.musikteori.fragments.tools.FragmentToolsPracticeHelperKeys;
import com.selrara.musikteori.fragments.tools.FragmentToolsPracticeHelperScales;

public final class ViewFadeRunnable implements Runnable {
    /**
     * 0–6 fade an exercise fragment's icon, 7–9 reset a practice helper's text colour, and any
     * other value takes the default case.
     */
    public final int kind;
    public final Object target;

    public ViewFadeRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                FragmentExerciseReadChordsFournote fragmentExerciseReadChordsFournote = (FragmentExerciseReadChordsFournote) target;
                // animate() returns the view's ViewPropertyAnimator, which starts the fade on its
                // own with no start() call; the view stays in the layout at alpha 0.
                fragmentExerciseReadChordsFournote.correctImage.animate().alpha(0.0f);
                return;
            case 1:
                FragmentExerciseReadChordsTriads fragmentExerciseReadChordsTriads = (FragmentExerciseReadChordsTriads) target;
                fragmentExerciseReadChordsTriads.correctIcon.animate().alpha(0.0f);
                return;
            case 2:
                FragmentExerciseReadIntervals fragmentExerciseReadIntervals = (FragmentExerciseReadIntervals) target;
                fragmentExerciseReadIntervals.correctImage.animate().alpha(0.0f);
                return;
            case 3:
                FragmentExerciseReadKeysignatures fragmentExerciseReadKeysignatures = (FragmentExerciseReadKeysignatures) target;
                fragmentExerciseReadKeysignatures.correctMarkView.animate().alpha(0.0f);
                return;
            case 4:
                FragmentExerciseReadNotes fragmentExerciseReadNotes = (FragmentExerciseReadNotes) target;
                fragmentExerciseReadNotes.feedbackView.animate().alpha(0.0f);
                return;
            case 5:
                FragmentExerciseReadScaleFormulas fragmentExerciseReadScaleFormulas = (FragmentExerciseReadScaleFormulas) target;
                fragmentExerciseReadScaleFormulas.successIcon.animate().alpha(0.0f);
                return;
            case 6:
                FragmentExerciseReadScaleFormulasMinor fragmentExerciseReadScaleFormulasMinor = (FragmentExerciseReadScaleFormulasMinor) target;
                fragmentExerciseReadScaleFormulasMinor.correctImage.animate().alpha(0.0f);
                return;
            case 7:
                FragmentToolsPracticeHelperChords fragmentToolsPracticeHelperChords = (FragmentToolsPracticeHelperChords) target;
                // getView() returns null once the fragment's view has been destroyed, so a late
                // run after leaving the screen skips the colour change instead of reaching a view
                // that is gone.
                if (fragmentToolsPracticeHelperChords.getView() != null) {
                    fragmentToolsPracticeHelperChords.answerText.setTextColor(fragmentToolsPracticeHelperChords.getResources().getColor(R.color.question_answer_unevaluated));
                    return;
                }
                return;
            case 8:
                FragmentToolsPracticeHelperKeys fragmentToolsPracticeHelperKeys = (FragmentToolsPracticeHelperKeys) target;
                // Same guard as kind 7, for the keys helper.
                if (fragmentToolsPracticeHelperKeys.getView() != null) {
                    fragmentToolsPracticeHelperKeys.answerText.setTextColor(fragmentToolsPracticeHelperKeys.getResources().getColor(R.color.question_answer_unevaluated));
                    return;
                }
                return;
            case 9:
                FragmentToolsPracticeHelperScales fragmentToolsPracticeHelperScales = (FragmentToolsPracticeHelperScales) target;
                // The scales helper uses resultText rather than answerText but is otherwise
                // handled like kinds 7 and 8.
                if (fragmentToolsPracticeHelperScales.getView() != null) {
                    fragmentToolsPracticeHelperScales.resultText.setTextColor(fragmentToolsPracticeHelperScales.getResources().getColor(R.color.question_answer_unevaluated));
                    return;
                }
                return;
            // Any other kind casts target to a class from the com.yandex.metrica package and calls
            // a() on its field b; there is no type or null check, so target must be of that class.
            default:
                ((com.yandex.metrica.g_2) target).b.a();
                return;
        }
    }
}
