/*
 * A Runnable that animates the read-notes exercise's correctImage to alpha 0; only its alpha
 * changes, not its visibility.
 */
package shared.common.app.tasks;

import com.selrara.musikteori.exercises.ExerciseReadNotes;

/** Fades the right-answer mark out again. */
public class HideCorrectRunnable implements Runnable {
    private final ExerciseReadNotes ex;

    public HideCorrectRunnable(ExerciseReadNotes ex) {
        this.ex = ex;
    }

    @Override
    public void run() {
        ex.correctImage.animate().alpha(0f);
    }
}
