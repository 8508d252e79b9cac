package scale;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for an ad/library class (not served): a plain class that lets app/callbacks/ActionDispatcher.kt compile; it does nothing. */
public class CounterContainer extends FrameLayout {
    public static Object lock = new Object();

    public CounterContainer(Context context) {
        super(context);
    }
}
