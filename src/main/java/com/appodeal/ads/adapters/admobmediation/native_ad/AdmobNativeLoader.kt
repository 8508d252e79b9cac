/*
 * Supplies AdmobNative with a load listener that reports native ads to a UnifiedNativeCallback.
 * When an ad arrives, its response info goes through a0_2.c. A non-null result attaches a revenue
 * listener and reports the converted ad. A null result, or missing response info, is reported as a
 * NoFill failure.
 */
package com.appodeal.ads.adapters.admobmediation.native_ad

import com.appodeal.ads.adapters.admob.native_ad.AdmobNative
import com.appodeal.ads.adapters.admob.native_ad.toUnifiedNativeAd
import com.appodeal.ads.adapters.admob.unified.UnifiedAdRevenueListener
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedNativeCallback
import com.facebook.internal.a0_2
import com.google.android.gms.ads.nativead.NativeAd

class AdmobNativeLoader : AdmobNative() {

    /**
     * Each call returns a new listener bound to the given callback.
     */
    override fun createLoadListener(
        callback: UnifiedNativeCallback
    ): NativeAd.OnNativeAdLoadedListener = NativeLoadListener(callback)

    private class NativeLoadListener(
        private val callback: UnifiedNativeCallback
    ) : NativeAd.OnNativeAdLoadedListener {

        override fun onNativeAdLoaded(nativeAd: NativeAd) {
            nativeAd.responseInfo?.let { a0_2.c(it) }?.let {
                nativeAd.setOnPaidEventListener(UnifiedAdRevenueListener(callback, nativeAd.responseInfo))
                // The SDK NativeAd is converted to the unified type before being reported together
                // with the a0_2.c result.
                callback.onAdLoaded(nativeAd.toUnifiedNativeAd(), it)
            } ?: run {
                // No impression data means the custom event's price limit was reached
                LoadingError.NoFill.run {
                    callback.printError("Admob Mediation - custom event price limit reached", code)
                    callback.onAdLoadFailed(this)
                }
            }
        }
    }
}
