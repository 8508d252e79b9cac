package overlay;

import android.view.ViewGroup;

import scale.CounterContainer;

/** Stand-in for an ad/library class (not served): a plain class that lets app/callbacks/ActionDispatcher.kt compile; it does nothing. */
public class ErrorOverlay {
    public MessageState current;
    public ViewGroup root;
    public CounterContainer counter;
    public OverlayView overlay;
}
