package common.core.app.tasks;

import android.widget.Toast;
import com.selrara.musikteori.exercises.ExerciseChordInversions;

/** Cancels the wrong-answer toast and fades the wrong mark out again. */
public class HideToastTask implements Runnable {
    private final ExerciseChordInversions exer;
    private final Toast toast;

    public HideToastTask(ExerciseChordInversions exer, Toast toast) {
        this.exer = exer;
        this.toast = toast;
    }

    @Override
    public void run() {
        toast.cancel();
        exer.wrongImage.animate().alpha(0f);
    }
}
