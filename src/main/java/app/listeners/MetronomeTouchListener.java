/*
 * Stops the fragment's metronome on every touch event the view receives, whatever the variant.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.selrara.musikteori.fragments.tools.FragmentToolsMetronome;

public final class MetronomeTouchListener implements View.OnTouchListener {

    public final FragmentToolsMetronome fragment;
    public final int variant;


    public MetronomeTouchListener(final FragmentToolsMetronome fragment, int idx) {
        variant = idx;
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (variant) {
            case 0:
                fragment.stopMetronome();
                break;
            case 1:
                fragment.stopMetronome();
                break;
            default:
                fragment.stopMetronome();
                break;
        }
        // Returning false leaves the event unconsumed, so the view still handles it as usual, such
        // as for clicks.
        return false;
    }
}
