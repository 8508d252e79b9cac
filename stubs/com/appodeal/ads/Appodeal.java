// Stand-in for the Appodeal ads SDK (an ad service, not available here): no ad type is ever
// initialised and nothing is shown.
package com.appodeal.ads;

public final class Appodeal {
    private Appodeal() {
    }

    public static boolean isInitialized(int adTypes) {
        return false;
    }
}
