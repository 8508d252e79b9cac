package androidx.appcompat.app;

import com.selrara.musikteori.fragments.exercises.FragmentExerciseEarChordProgressions;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseEarTriadInversions;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseMentalpracticeScaleDegrees;

/**
 * Posted half a second after a correct answer: fades the game's correct-answer mark out. One
 * runnable serves several games, chosen by kind.
 */
public final class t0_2 implements Runnable {
    public final Object owner;
    public final int kind;

    public t0_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 24:
                ((FragmentExerciseEarChordProgressions) owner).correctIcon.animate().alpha(0f);
                break;
            case 28:
                ((FragmentExerciseEarTriadInversions) owner).correctImage.animate().alpha(0f);
                break;
            case 29:
                ((FragmentExerciseMentalpracticeScaleDegrees) owner).correctFeedbackImage.animate().alpha(0f);
                break;
        }
    }
}
