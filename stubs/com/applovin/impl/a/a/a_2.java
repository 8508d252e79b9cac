package com.applovin.impl.a.a;

import android.view.View;

/** Stand-in for an ad-SDK class (not served): a plain class that lets c_2.kt run; it does nothing. */
public class a_2 {
    public static void e(a_2 target, View view) {
    }
}
