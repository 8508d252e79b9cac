package androidx.appcompat.app;

import androidx.fragment.app.Fragment;

import com.selrara.musikteori.fragments.exercises.FragmentExerciseMentalpracticeScaleDegrees;

/**
 * Posted after a right answer: fades the game's right-answer image out again. The kind picks the
 * game.
 */
public final class t0_2 implements Runnable {
    public final Fragment owner;
    public final int kind;

    public t0_2(Fragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ((FragmentExerciseMentalpracticeScaleDegrees) this.owner).correctFeedbackImage.animate().alpha(0.0f);
    }
}
