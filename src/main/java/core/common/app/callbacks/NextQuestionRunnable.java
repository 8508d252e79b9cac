/*
 * Runnable that, when run, starts a property animation taking the finalanswer view of the held
 * ExerciseChords to alpha 0, so it fades out gradually.
 */
package core.common.app.callbacks;

import com.selrara.musikteori.exercises.ExerciseChords;

/** Fades the right-answer mark out again. */
public class NextQuestionRunnable implements Runnable {
    private final ExerciseChords chords;

    public NextQuestionRunnable(ExerciseChords chords) {
        this.chords = chords;
    }

    @Override
    public void run() {
        chords.finalanswer.animate().alpha(0f);
    }
}
