package animators;

import android.animation.ValueAnimator;
import android.graphics.Color;

import com.selrara.musikteori.fragments.exercises.FragmentExerciseEarChordProgressions;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseEarIntervalsMelodic;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseEarTriadInversions;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseMentalpracticeScaleDegrees;

/**
 * Cycles the hue of a game's multiplier text while its colour animation runs. One listener serves
 * several games, chosen by kind; the owner is the game fragment.
 */
public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object owner;
    public final int kind;

    public AnimationUpdateListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float hue = 360f * (float) animation.getAnimatedValue();
        switch (kind) {
            case 4:
                FragmentExerciseEarChordProgressions progressions = (FragmentExerciseEarChordProgressions) owner;
                progressions.animatedColors[0] = hue;
                progressions.multiplierText.setTextColor(Color.HSVToColor(progressions.animatedColors));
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
                scaleDegrees.multiplierView.setTextColor(Color.HSVToColor(scaleDegrees.animationValues));
                break;
        }
    }
}
