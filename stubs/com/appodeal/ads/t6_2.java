package com.appodeal.ads;

import com.appodeal.ads.unified.UnifiedAdCallbackClickTrackListener;

/** Stand-in for an ad/library class (not served): a plain class that lets app/callbacks/ActionDispatcher.kt compile; it does nothing. */
public class t6_2 {
    public static t6_2 c() {
        return new t6_2();
    }

    public void c(Object id, Object ad, Object request, UnifiedAdCallbackClickTrackListener listener) {
    }
}
