package com.yandex.mobile.ads;

/** Stand-in for an ad/library class (not served): a plain class that lets app/callbacks/ActionDispatcher.kt compile; it does nothing. */
public final class R {
    public static final class dimen {
        public static int div_shadow_elevation;
    }

    public static final class drawable {
        public static int error_counter_background;
        public static int warning_counter_background;
        public static int warning_error_counter_background;
    }
}
