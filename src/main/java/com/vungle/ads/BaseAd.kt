/*
 * Starts playback of a loaded ad. It logs the play API call, closes and logs the response-to-show
 * timer, and turns off the expiration timer. It then opens the show-to-display timer and hands
 * playback to adInternal with an AdEventRelay wrapping this ad.
 */
package com.vungle.ads

import android.content.Context
import com.vungle.ads.internal.protos.MetricType

/**
 * Base ad class
 */
public abstract class BaseAd(context: Context, placementId: String, adConfig: AdConfig):
    BaseAdCore(context, placementId, adConfig), CoppaSettingsSerializer {
    override fun play() {
        MetricLogger.logMetric(
            ValueMetric(MetricType.PLAY_AD_API),
            placementId,
            creativeId,
            eventId
        )
        responseToShowMetric.markEnd()
        disableExpirationTimer()
        MetricLogger.logMetric(
            responseToShowMetric,
            placementId,
            creativeId,
            eventId
        )
        // This timer must start before adInternal.play, because the relay's onAdImpression is what
        // ends it.
        showToDisplayMetric.markStart()
        adInternal.play(AdEventRelay(this))
    }
}
