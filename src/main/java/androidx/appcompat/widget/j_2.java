package androidx.appcompat.widget;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.selrara.musikteori.fragments.exercises.FragmentExerciseMentalpracticeScaleDegrees;

/**
 * Posted after a wrong answer: fades the game's wrong-answer image out again and cancels the
 * toast. The kind picks the game.
 */
public final class j_2 implements Runnable {
    public final int kind;
    public final Fragment owner;
    public final Toast toast;

    public j_2(int kind, Fragment owner, Toast toast) {
        this.kind = kind;
        this.owner = owner;
        this.toast = toast;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 22:
                ((FragmentExerciseMentalpracticeScaleDegrees) this.owner).wrongFeedbackImage.animate().alpha(0.0f);
                break;
        }
        this.toast.cancel();
    }
}
