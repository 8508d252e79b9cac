package shared.common.app.tasks;

import android.widget.Toast;
import com.selrara.musikteori.exercises.ExerciseReadNotes;

/** Cancels the wrong-answer toast and fades the wrong mark out again. */
public class HideWrongRunnable implements Runnable {
    private final ExerciseReadNotes ex;
    private final Toast toast;

    public HideWrongRunnable(ExerciseReadNotes ex, Toast toast) {
        this.ex = ex;
        this.toast = toast;
    }

    @Override
    public void run() {
        toast.cancel();
        ex.wrongImage.animate().alpha(0f);
    }
}
