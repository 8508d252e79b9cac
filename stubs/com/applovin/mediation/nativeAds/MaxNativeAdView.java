package com.applovin.mediation.nativeAds;

import android.view.View;

/** Stand-in for an ad-SDK class (not served): a plain class that lets c_2.kt run; it does nothing. */
public class MaxNativeAdView {
    public static void b(MaxNativeAd ad, View view) {
    }
}
