package com.my.target;

import android.view.View;

/** Stand-in for an ad-SDK class (not served): a plain class that lets c_2.kt run; it does nothing. */
public class v_2 {
    public static void a(v_2 target, View view) {
    }
}
