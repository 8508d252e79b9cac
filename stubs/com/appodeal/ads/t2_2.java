package com.appodeal.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Stand-in for an ad-SDK class (not served): a plain class that lets c_2.kt run; it does nothing. */
public class t2_2 {
    public Function0<Unit> e;
}
