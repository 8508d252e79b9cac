package core.common.app.callbacks;

import android.widget.Toast;
import com.selrara.musikteori.exercises.ExerciseChords;

/** Cancels the wrong-answer toast and fades the wrong mark out again. */
public class WrongToastRunnable implements Runnable {
    private final ExerciseChords chords;
    private final Toast toast;

    public WrongToastRunnable(ExerciseChords chords, Toast toast) {
        this.chords = chords;
        this.toast = toast;
    }

    @Override
    public void run() {
        toast.cancel();
        chords.finalanswer2.animate().alpha(0f);
    }
}
