package animation;

import android.view.animation.Interpolator;

/**
 * Eases the multiplier's scale pulse in and out (the same shape at both ends of each half beat).
 * The exercise games set it on their scale animators.
 */
public class PulseInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.cos((input + 1) * Math.PI) / 2.0f) + 0.5f;
    }
}
