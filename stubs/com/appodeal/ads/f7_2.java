package com.appodeal.ads;

/** Stand-in for an ad/library class (not served): a plain class that lets app/callbacks/ActionDispatcher.kt compile; it does nothing. */
public class f7_2 {
    public Ad a;

    public static class Ad {
        public Object a;
        public Object r;
    }
}
