package ads;

import android.app.Activity;

/** Stand-in for an ad/analytics SDK class (not served): a plain class that lets app/listeners/DispatchTask.kt run; it does nothing. */
public class AdCallback {
    public void show(Activity activity) {
    }
}
