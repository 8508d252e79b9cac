/*
 * Only the alpha of the exercise's shared correctImage changes; its visibility stays as it is, so
 * raising the alpha later shows it again.
 */
package app.shared.core.tasks;

import com.selrara.musikteori.exercises.ExerciseProgressions;

/** Fades the right-answer mark out again. */
public class HideCorrectFeedbackTask implements Runnable {
    private final ExerciseProgressions eh;

    public HideCorrectFeedbackTask(ExerciseProgressions eh) {
        this.eh = eh;
    }

    @Override
    public void run() {
        eh.correctImage.animate().alpha(0f);
    }
}
