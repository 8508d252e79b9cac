package overlay;

import android.view.View;

/** Stand-in for an ad/library class (not served): a plain class that lets app/callbacks/ActionDispatcher.kt compile; it does nothing. */
public class CounterClickListener implements View.OnClickListener {
    public CounterClickListener(ErrorOverlay overlay, int kind) {
    }

    @Override
    public void onClick(View view) {
    }
}
