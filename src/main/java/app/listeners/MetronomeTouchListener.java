package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.selrara.musikteori.fragments.tools.FragmentToolsMetronome;

/**
 * Any touch on the view stops the metronome, whatever the index.
 */
public final class MetronomeTouchListener implements View.OnTouchListener {

    public final FragmentToolsMetronome f;
    public final int variant;


    public MetronomeTouchListener(final FragmentToolsMetronome fragment, int idx) {
        variant = idx;
        this.f = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (variant) {
            case 0:
                f.stopMetronome();
                break;
            case 1:
                f.stopMetronome();
                break;
            default:
                f.stopMetronome();
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs.
        return false;
    }
}
