/*
 * Interstitial ad for a placement that builds a plain InternalAd from the given context.
 */
package com.vungle.ads

import android.content.Context

class InterstitialAd2(
    context: Context,
    placementId: String,
    adConfig: AdConfig = AdConfig()
) : BaseAd2(context, placementId, adConfig) {

    override fun constructAdInternal(context: Context): InternalAd {
        return InternalAd(context)
    }
}
