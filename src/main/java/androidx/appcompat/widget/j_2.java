/*
 * Hides a game's wrong-answer mark and dismisses its toast when run: kind selects which fragment
 * class owner is cast to and which image fades to transparent. The toast is cancelled whatever the
 * kind, so a kind missing from the switch fades nothing but still cancels it.
 */
package androidx.appcompat.widget;

import android.widget.Toast;

import com.selrara.musikteori.fragments.exercises.FragmentExerciseEarChordProgressions;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseEarTriadInversions;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseMentalpracticeScaleDegrees;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseReadChordsFournote;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseReadChordsTriads;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseReadIntervals;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseReadScaleFormulas;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseReadScaleFormulasMinor;

/**
 * Posted half a second after a wrong answer: fades the game's wrong-answer mark out and cancels
 * its correction toast. One runnable serves several games, chosen by kind.
 */
public final class j_2 implements Runnable {
    /**
     * Must match owner's class: kind 24, for instance, expects the triad-reading game, and any
     * other owner fails the cast when run.
     */
    public final int kind;
    public final Object owner;
    /**
     * Cancelled on every run, so it must not be null.
     */
    public final Toast toast;

    public j_2(int kind, Object owner, Toast toast) {
        this.kind = kind;
        this.owner = owner;
        this.toast = toast;
    }

    @Override
    public void run() {
        // animate().alpha(0f) starts a fade of default length; the view stays in the layout and
        // only becomes transparent.
        switch (kind) {
            case 17:
                ((FragmentExerciseEarChordProgressions) owner).wrongIcon.animate().alpha(0f);
                break;
            case 21:
                ((FragmentExerciseEarTriadInversions) owner).wrongImage.animate().alpha(0f);
                break;
            case 22:
                ((FragmentExerciseMentalpracticeScaleDegrees) owner).wrongFeedbackImage.animate().alpha(0f);
                break;
            case 23:
                ((FragmentExerciseReadChordsFournote) owner).wrongImage.animate().alpha(0f);
                break;
            case 24:
                ((FragmentExerciseReadChordsTriads) owner).wrongIcon.animate().alpha(0f);
                break;
            case 25:
                ((FragmentExerciseReadIntervals) owner).wrongImage.animate().alpha(0f);
                break;
            case 28:
                ((FragmentExerciseReadScaleFormulas) owner).failIcon.animate().alpha(0f);
                break;
            case 29:
                ((FragmentExerciseReadScaleFormulasMinor) owner).wrongImage.animate().alpha(0f);
                break;
        }
        toast.cancel();
    }
}
