/*
 * Runnable that holds a target, tag, argument and delay and, when run, passes them to one of three
 * static calls picked by kind; the four-argument constructor fixes kind at 1.
 */
package app.tasks;

import android.content.Context;

import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.my.tracker.obfuscated.p_2;

import java.util.Map;

public final class DeferredCall implements Runnable {
    public final int kind;
    public final Object argument;
    public final Object target;
    public final String tag;
    public final long delayMillis;

    public DeferredCall(p_2 tracker, Map map, String tag, long delayMillis) {
        this.kind = 1;
        this.target = tracker;
        this.argument = map;
        this.tag = tag;
        this.delayMillis = delayMillis;
    }

    public DeferredCall(Object target, String tag, Object argument, long delayMillis, int kind) {
        this.kind = kind;
        this.target = target;
        this.tag = tag;
        this.argument = argument;
        this.delayMillis = delayMillis;
    }

    @Override
    public final void run() {
        // Kind 0 needs a Context target and a SdkInitializationListener argument, kind 1 a Map
        // argument, and any other kind a String argument; a mismatch fails with
        // ClassCastException.
        switch (kind) {
            case 0:
                InMobiSdk.a((Context) target, tag, (SdkInitializationListener) argument, delayMillis);
                return;
            case 1:
                p_2.n((p_2) target, (Map) argument, tag, delayMillis);
                return;
            default:
                p_2.l((p_2) target, tag, (String) argument, delayMillis);
        }
    }
}
