package overlay;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Stand-in for an ad/library class (not served): a plain class that lets app/callbacks/ActionDispatcher.kt compile; it does nothing. */
public class OverlayView extends FrameLayout {
    public TextView messageView;

    public OverlayView(Context context, OverlayCallbacks first, OverlayCallbacks second) {
        super(context);
    }
}
