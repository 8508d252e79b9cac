package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.selrara.musikteori.fragments.tools.FragmentToolsMetronome;

/**
 * Touch listener chosen by kind. Kind 6 is the metronome's tap image: a touch starts the
 * metronome with its first beat at once, or stops it when it runs.
 */
public final class MetronomeTapListener implements View.OnTouchListener {
    public final Object target;
    public final int kind;

    public MetronomeTapListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (kind) {
            case 6:
                FragmentToolsMetronome metronome = (FragmentToolsMetronome) target;
                if (event.getAction() != MotionEvent.ACTION_DOWN) {
                    return true;
                }
                if (metronome.isRunning) {
                    metronome.stopMetronome();
                } else {
                    metronome.isRunning = true;
                    metronome.tapImage.setPressed(true);
                    metronome.noteTypeIndex = 1;
                    metronome.pulseActive = false;
                    metronome.tickHandler.post(new MetronomeBeatRunnable(metronome,
                            metronome.subdivision == 8 ? 0 : 1));
                }
                return true;
        }
        return false;
    }
}
