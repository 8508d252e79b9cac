/*
 * Forwards a mediated MREC view's load, click and failure events to a UnifiedMrecCallback. On
 * load, the AdView's response info is passed to a0_2.c. A non-null result attaches a revenue
 * listener and reports the view. A null result, or missing response info, becomes a NoFill
 * failure. Load errors are logged, then mapped to the callback's error type.
 */
package com.appodeal.ads.adapters.admobmediation.mrec

import com.appodeal.ads.adapters.admob.unified.UnifiedAdRevenueListener
import com.appodeal.ads.adapters.admob.unified.UnifiedAdmobNetwork
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedMrecCallback
import com.facebook.internal.a0_2
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

internal class MrecAdListener(
    private val adView: AdView,
    private val callback: UnifiedMrecCallback
) : AdListener() {

    override fun onAdLoaded() {
        adView.responseInfo?.let { a0_2.c(it) }?.let {
            adView.setOnPaidEventListener(UnifiedAdRevenueListener(callback, adView.responseInfo))
            // Unlike the banner listener, no format value is passed with the loaded view.
            callback.onAdLoaded(adView, it)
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
        callback.onAdLoadFailed(UnifiedAdmobNetwork.mapError(error))
    }
}
