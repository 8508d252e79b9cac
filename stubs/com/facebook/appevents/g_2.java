package com.facebook.appevents;

import android.util.DisplayMetrics;

/** Stand-in for an ad/library class (not served): a plain class that lets app/callbacks/ActionDispatcher.kt compile; it does nothing. */
public class g_2 {
    public static int w0(int dp, DisplayMetrics metrics) {
        return 0;
    }
}
