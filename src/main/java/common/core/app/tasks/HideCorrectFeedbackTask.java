/*
 * Runnable, posted for later, that animates the exercise's correctImage alpha down to zero; only
 * alpha changes, the view keeps its place.
 */
package common.core.app.tasks;

import com.selrara.musikteori.exercises.ExerciseChordInversions;

/** Fades the right-answer mark out again. */
public class HideCorrectFeedbackTask implements Runnable {
    private final ExerciseChordInversions exer;

    public HideCorrectFeedbackTask(ExerciseChordInversions exer) {
        this.exer = exer;
    }

    @Override
    public void run() {
        exer.correctImage.animate().alpha(0f);
    }
}
