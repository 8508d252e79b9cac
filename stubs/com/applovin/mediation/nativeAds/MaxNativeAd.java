package com.applovin.mediation.nativeAds;

/** Stand-in for an ad-SDK class (not served): a plain class that lets c_2.kt run; it does nothing. */
public class MaxNativeAd {
}
