/*
 * Base for banner views that requests size "unknown" and accepts every size string.
 */
package com.vungle.ads

import android.content.Context
import com.vungle.ads.internal.BaseAdView2

abstract class BannerAd(context: Context) : BaseAdView2(context) {

    override fun getAdSizeForAdRequest(): String {
        return "unknown"
    }

    override fun isValidAdSize(adSize: String): Boolean {
        return true
    }
}
