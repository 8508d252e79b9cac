package com.my.target;

import android.view.View;

/** Stand-in for an ad-SDK class (not served): a plain class that lets c_2.kt run; it does nothing. */
public class i8_2 {
    public static void a(i8_2 target, View view) {
    }
}
