/*
 * Recolours a game's multiplier text on every frame of a value animator. The animated fraction
 * becomes a hue, which is written into element 0 of that game's own HSV float array before the
 * array is converted to a colour. Kind selects the fragment class and which array and text view to
 * use, and the saturation and value already in the array are left as they are. Kinds absent from
 * the switch change nothing.
 */
package animators;

import android.animation.ValueAnimator;
import android.graphics.Color;

import com.selrara.musikteori.fragments.exercises.FragmentExerciseEarChordProgressions;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseEarIntervalsHarmonic;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseEarIntervalsMelodic;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseEarTriadInversions;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseMentalpracticeScaleDegrees;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseReadChordsFournote;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseReadChordsTriads;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseReadIntervals;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseReadScaleFormulas;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseReadScaleFormulasMinor;

/**
 * Cycles the hue of a game's multiplier text while its colour animation runs. One listener serves
 * several games, chosen by kind; the owner is the game fragment.
 */
public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Typed Object, so each case casts it to its own fragment class.
     */
    public final Object owner;
    /**
     * Must match owner's class: kind 12, for instance, expects the interval-reading game, and
     * otherwise the cast fails on the first frame.
     */
    public final int kind;

    public AnimationUpdateListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value must be a Float, so the animator has to be a float animator; values
        // from 0 to 1 map to 0 to 360 degrees, e.g. 0.25 gives hue 90 and 0.5 gives 180.
        float hue = 360f * (float) animation.getAnimatedValue();
        // Each owner's array must hold at least three floats, since Color.HSVToColor reads hue,
        // saturation and value from the first three elements.
        switch (kind) {
            case 4:
                FragmentExerciseEarChordProgressions progressions = (FragmentExerciseEarChordProgressions) owner;
                // The fragment's array is changed in place rather than copied, so each frame
                // overwrites the previous hue; HSVToColor returns the colour with full alpha.
                progressions.animatedColors[0] = hue;
                progressions.multiplierText.setTextColor(Color.HSVToColor(progressions.animatedColors));
                break;
            case 6:
                FragmentExerciseEarIntervalsHarmonic harmonic = (FragmentExerciseEarIntervalsHarmonic) owner;
                harmonic.spinValues[0] = hue;
                harmonic.multiplierText.setTextColor(Color.HSVToColor(harmonic.spinValues));
                break;
            case 7:
                FragmentExerciseEarIntervalsMelodic melodic = (FragmentExerciseEarIntervalsMelodic) owner;
                melodic.hsvValues[0] = hue;
                melodic.multiplierText.setTextColor(Color.HSVToColor(melodic.hsvValues));
                break;
            case 8:
                FragmentExerciseEarTriadInversions triads = (FragmentExerciseEarTriadInversions) owner;
                triads.pulseValues[0] = hue;
                triads.multiplierText.setTextColor(Color.HSVToColor(triads.pulseValues));
                break;
            case 9:
                FragmentExerciseMentalpracticeScaleDegrees scaleDegrees = (FragmentExerciseMentalpracticeScaleDegrees) owner;
                scaleDegrees.animationValues[0] = hue;
                // This game names its text view multiplierView; the colouring works as in the
                // other kinds.
                scaleDegrees.multiplierView.setTextColor(Color.HSVToColor(scaleDegrees.animationValues));
                break;
            case 10:
                FragmentExerciseReadChordsFournote fournote = (FragmentExerciseReadChordsFournote) owner;
                fournote.flashValues[0] = hue;
                fournote.multiplierText.setTextColor(Color.HSVToColor(fournote.flashValues));
                break;
            case 11:
                FragmentExerciseReadChordsTriads readTriads = (FragmentExerciseReadChordsTriads) owner;
                readTriads.hsvValues[0] = hue;
                readTriads.multiplierText.setTextColor(Color.HSVToColor(readTriads.hsvValues));
                break;
            case 12:
                FragmentExerciseReadIntervals intervals = (FragmentExerciseReadIntervals) owner;
                intervals.hsvValues[0] = hue;
                intervals.multiplierText.setTextColor(Color.HSVToColor(intervals.hsvValues));
                break;
            case 15:
                FragmentExerciseReadScaleFormulas formulas = (FragmentExerciseReadScaleFormulas) owner;
                formulas.animationValues[0] = hue;
                formulas.multiplierText.setTextColor(Color.HSVToColor(formulas.animationValues));
                break;
            case 16:
                FragmentExerciseReadScaleFormulasMinor minorFormulas = (FragmentExerciseReadScaleFormulasMinor) owner;
                minorFormulas.hsvValues[0] = hue;
                minorFormulas.multiplierText.setTextColor(Color.HSVToColor(minorFormulas.hsvValues));
                break;
        }
    }
}
