package com.applovin.impl.a.a.b.a;

import android.view.View;

/** Stand-in for an ad-SDK class (not served): a plain class that lets c_2.kt run; it does nothing. */
public class c_2 {
    public static void a(c_2 target, View view) {
    }
}
