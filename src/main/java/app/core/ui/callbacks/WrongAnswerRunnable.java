package app.core.ui.callbacks;

import android.widget.Toast;
import com.selrara.musikteori.exercises.ExerciseIntervals;

/** Cancels the wrong-answer toast and fades the wrong mark out again. */
public class WrongAnswerRunnable implements Runnable {
    private final ExerciseIntervals exercise;
    private final Toast toast;

    public WrongAnswerRunnable(ExerciseIntervals exercise, Toast toast) {
        this.exercise = exercise;
        this.toast = toast;
    }

    @Override
    public void run() {
        toast.cancel();
        exercise.wrongImage.animate().alpha(0f);
    }
}
