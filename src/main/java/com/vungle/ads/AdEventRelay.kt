/*
 * Relays presenter callbacks for one ad to that ad's listener and records timing metrics along the
 * way. Each callback posts its event to the UI thread through ThreadUtil, and the companion's
 * notify methods forward to ad.adListener, doing nothing when it is null. onAdImpression closes
 * the show-to-display timer and opens the display-to-click timer, which onAdClick later closes and
 * logs, so the two timers chain in that order.
 */
package com.vungle.ads

import com.my.target.db_2
import com.vungle.ads.internal.presenter.PresenterEventListener
import com.vungle.ads.internal.util.ThreadUtil

/**
 * Every callback ignores placementReferenceId and takes the placement, creative and event ids from
 * the held ad instead.
 */
internal class AdEventRelay(private val ad: BaseAd) : PresenterEventListener {
    override fun onAdStart(placementReferenceId: String?) {
        ThreadUtil.runOnUiThread(EventRunnable(ad, 0))
    }

    override fun onAdEnd(placementReferenceId: String?) {
        ThreadUtil.runOnUiThread(EventRunnable(ad, 4))
    }

    override fun onAdClick(placementReferenceId: String?) {
        ThreadUtil.runOnUiThread(EventRunnable(ad, 2))
        // Closes the timer that onAdImpression opened, then logs it with the ad's current ids.
        ad.displayToClickMetric.markEnd()
        MetricLogger.logMetric(
            ad.displayToClickMetric,
            ad.placementId,
            ad.creativeId,
            ad.eventId
        )
    }

    override fun onAdLeftApplication(placementReferenceId: String?) {
        ThreadUtil.runOnUiThread(EventRunnable(ad, 1))
    }

    override fun onFailure(error: VungleError) {
        // Failures carry a VungleError, so they are posted through this runnable rather than
        // EventRunnable.
        ThreadUtil.runOnUiThread(db_2(15, ad, error))
    }

    override fun onAdRewarded(placementReferenceId: String?) {
        ThreadUtil.runOnUiThread(EventRunnable(ad, 5))
    }

    override fun onAdImpression(placementReferenceId: String?) {
        ThreadUtil.runOnUiThread(EventRunnable(ad, 3))
        ad.showToDisplayMetric.markEnd()
        MetricLogger.logMetric(
            ad.showToDisplayMetric,
            ad.placementId,
            ad.creativeId,
            ad.eventId
        )
        // This is the only place the display-to-click timer starts, and it starts after the
        // show-to-display metric is logged.
        ad.displayToClickMetric.markStart()
    }

    companion object {
        @JvmStatic
        fun notifyAdStart(ad: BaseAd) {
            ad.adListener?.onAdStart(ad)
        }

        @JvmStatic
        fun notifyAdLeftApplication(ad: BaseAd) {
            ad.adListener?.onAdLeftApplication(ad)
        }

        @JvmStatic
        fun notifyAdClick(ad: BaseAd) {
            ad.adListener?.onAdClicked(ad)
        }

        @JvmStatic
        fun notifyFailure(ad: BaseAd, error: VungleError) {
            ad.adListener?.onAdFailedToPlay(ad, error)
        }

        /**
         * Only listeners that also implement RewardedListener receive this event; for any other
         * listener the safe cast yields null and the call is skipped.
         */
        @JvmStatic
        fun notifyAdRewarded(ad: BaseAd) {
            (ad.adListener as? RewardedListener)?.onAdRewarded(ad)
        }

        @JvmStatic
        fun notifyAdEnd(ad: BaseAd) {
            ad.adListener?.onAdEnd(ad)
        }

        @JvmStatic
        fun notifyAdImpression(ad: BaseAd) {
            ad.adListener?.onAdImpression(ad)
        }
    }
}
