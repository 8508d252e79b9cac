/*
 * Turns an integer ad type into the matching custom event object for the mediation SDK.
 */
package com.appodeal.ads.adapters.admobmediation.customevent

import com.google.android.gms.ads.mediation.MediationAdConfiguration
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration
import factory.AdFactory

internal class MediationAdFactory(
    private val type: Int
) : AdFactory() {

    override fun createAd(
        mediationAdConfiguration: MediationAdConfiguration
    ): Any = when (type) {
        // Only the banner event receives the configuration, cast to the banner subtype, so type 0
        // with another configuration kind throws.
        0 -> BannerCustomEvent(mediationAdConfiguration as MediationBannerAdConfiguration)
        1 -> InterstitialCustomEvent()
        2 -> NativeCustomEvent()
        else -> RewardedCustomEvent()
    }
}
