/*
 * Forwards a mediated banner's load, click and failure events to a UnifiedBannerCallback. On load,
 * the AdView's response info is passed to a0_2.c. A non-null result attaches a revenue listener
 * and reports success with the stored format. A null result, or missing response info, is reported
 * as a NoFill failure instead.
 */
package com.appodeal.ads.adapters.admobmediation.banner

import com.appodeal.ads.adapters.admob.unified.UnifiedAdRevenueListener
import com.appodeal.ads.adapters.admob.unified.UnifiedAdmobNetwork
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedBannerCallback
import com.facebook.internal.a0_2
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

internal class BannerAdListener(
    private val format: Int,
    private val callback: UnifiedBannerCallback,
    private val adView: AdView
) : AdListener() {

    override fun onAdLoaded() {
        // If responseInfo is null, the safe call yields null before a0_2.c runs, so that case also
        // ends in the NoFill branch.
        adView.responseInfo?.let { a0_2.c(it) }?.let {
            adView.setOnPaidEventListener(UnifiedAdRevenueListener(callback, adView.responseInfo))
            callback.onAdLoaded(adView, format, it)
        } ?: run {
            // No impression data means the custom event's price limit was reached
            LoadingError.NoFill.run {
                callback.printError("Admob Mediation - custom event price limit reached", code)
                callback.onAdLoadFailed(this)
            }
        }
    }

    override fun onAdClicked() {
        super.onAdClicked()
        callback.onAdClicked()
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        callback.printError(error.message, error.code)
        // The raw message and code are logged first, then mapError turns the AdMob error into the
        // callback's own error type.
        callback.onAdLoadFailed(UnifiedAdmobNetwork.mapError(error))
    }
}
