/*
 * Fades the exercise's right-answer image out by animating its alpha to zero when run, typically
 * after a delay.
 */
package app.core.ui.callbacks;

import com.selrara.musikteori.exercises.ExerciseIntervals;

/** Fades the right-answer mark out again. */
public class CorrectAnswerRunnable implements Runnable {
    private final ExerciseIntervals exercise;

    public CorrectAnswerRunnable(ExerciseIntervals exercise) {
        this.exercise = exercise;
    }

    @Override
    public void run() {
        // Only alpha changes, so the image keeps its place in the layout.
        exercise.correctImage.animate().alpha(0f);
    }
}
