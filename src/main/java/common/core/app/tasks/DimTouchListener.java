package common.core.app.tasks;

import android.view.MotionEvent;
import android.view.View;
import com.selrara.musikteori.exercises.ExerciseChordInversions;

/** Plays the question again on a press of the play image, or stops it while it sounds. */
public class DimTouchListener implements View.OnTouchListener {
    private final ExerciseChordInversions exer;
    private final int inversion;

    public DimTouchListener(ExerciseChordInversions exer, int inversion) {
        this.exer = exer;
        this.inversion = inversion;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!exer.playSoundView.isPressed()) {
                exer.playDim(exer.rootNote, inversion);
            } else {
                exer.stopAllNotes();
            }
        }
        return true;
    }
}
