/*
 * Turns presenter events into calls on the ad's listener, each posted through
 * ThreadUtil.runOnUiThread and skipped if no listener is set. It also times two intervals. An
 * impression ends and logs showToDisplayMetric, then starts displayToClickMetric. A later click
 * ends and logs that second metric.
 */
package com.vungle.ads

import com.vungle.ads.internal.presenter.PresenterEventListener
import com.vungle.ads.internal.util.ThreadUtil

internal class AdEventDispatcher(
    private val ad: VungleAd,
    private val placementId: String,
) : PresenterEventListener {

    /**
     * Reward events produce no listener call here.
     */
    override fun onAdRewarded(eventId: String?) {}

    override fun onAdClick(eventId: String?) {
        ThreadUtil.runOnUiThread {
            ad.adListener?.onAdClicked(ad)
        }

        // The click timer's start comes from onAdImpression, so the logged interval covers display
        // to click.
        ad.displayToClickMetric.markEnd()
        MetricLogger.logMetric(
            ad.displayToClickMetric,
            placementId,
            ad.creativeId,
            ad.eventId
        )
    }

    override fun onAdEnd(eventId: String?) {
        // The impression tracker is destroyed at once, before the listener is told about the end.
        ad.impressionTracker.destroy()

        ThreadUtil.runOnUiThread {
            ad.adListener?.onAdEnd(ad)
        }
    }

    override fun onAdImpression(eventId: String?) {
        ThreadUtil.runOnUiThread {
            ad.adListener?.onAdImpression(ad)
        }

        ad.showToDisplayMetric.markEnd()
        MetricLogger.logMetric(
            ad.showToDisplayMetric,
            placementId,
            ad.creativeId,
            ad.eventId
        )

        // The start is marked only after the impression metric is logged.
        ad.displayToClickMetric.markStart()
    }

    override fun onAdLeftApplication(eventId: String?) {
        ThreadUtil.runOnUiThread {
            ad.adListener?.onAdLeftApplication(ad)
        }
    }

    override fun onAdStart(eventId: String?) {
        ThreadUtil.runOnUiThread {
            ad.adListener?.onAdStart(ad)
        }
    }

    override fun onFailure(error: VungleError) {
        ThreadUtil.runOnUiThread {
            ad.adListener?.onAdFailedToPlay(ad, error)
        }
    }
}
