package com.inmobi.media;

import android.view.View;

/** Stand-in for an ad-SDK class (not served): a plain class that lets c_2.kt run; it does nothing. */
public class p8_2 {
    public static void a(p8_2 target, View view) {
    }
}
