/*
 * Handles the result of an interstitial load and forwards it to a UnifiedInterstitialCallback. On
 * success, the ad's response info is passed to a0_2.c. A non-null result attaches a revenue
 * listener, stores the ad in the shared UnifiedAdContainer and then reports the load. A null
 * result is reported as a NoFill failure, and load errors are logged and mapped before being
 * forwarded.
 */
package com.appodeal.ads.adapters.admobmediation.interstitial

import com.appodeal.ads.adapters.admob.unified.UnifiedAdContainer
import com.appodeal.ads.adapters.admob.unified.UnifiedAdRevenueListener
import com.appodeal.ads.adapters.admob.unified.UnifiedAdmobNetwork
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedInterstitialCallback
import com.facebook.internal.a0_2
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

internal class InterstitialLoadCallback(
    private val callback: UnifiedInterstitialCallback,
    private val container: UnifiedAdContainer
) : InterstitialAdLoadCallback() {

    override fun onAdLoaded(ad: InterstitialAd) {
        // Unlike the view-based listeners, responseInfo is handed to a0_2.c here without a null
        // check.
        a0_2.c(ad.responseInfo)?.let {
            ad.setOnPaidEventListener(UnifiedAdRevenueListener(callback, ad.responseInfo))
            // The ad is stored before success is reported, so code reacting to onAdLoaded can
            // already take it from the container.
            container.setAd(ad)
            callback.onAdLoaded(it)
        } ?: run {
            // No impression data means the custom event's price limit was reached
            LoadingError.NoFill.run {
                callback.printError("Admob Mediation - custom event price limit reached", code)
                callback.onAdLoadFailed(this)
            }
        }
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        callback.printError(error.message, error.code)
        callback.onAdLoadFailed(UnifiedAdmobNetwork.mapError(error))
    }
}
