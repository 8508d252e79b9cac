package com.appodeal.ads;

/** Stand-in for the Appodeal ad SDK, which can't be had: no ad network is ever initialised. */
public final class Appodeal {
    private Appodeal() {
    }

    public static boolean isInitialized(int adTypes) {
        return false;
    }
}
