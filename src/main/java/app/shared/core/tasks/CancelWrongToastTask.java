package app.shared.core.tasks;

import android.widget.Toast;
import com.selrara.musikteori.exercises.ExerciseProgressions;

/** Cancels the wrong-answer toast and fades the wrong mark out again. */
public class CancelWrongToastTask implements Runnable {
    private final ExerciseProgressions eh;
    private final Toast toast;

    public CancelWrongToastTask(ExerciseProgressions eh, Toast toast) {
        this.eh = eh;
        this.toast = toast;
    }

    @Override
    public void run() {
        toast.cancel();
        eh.wrongImage.animate().alpha(0f);
    }
}
