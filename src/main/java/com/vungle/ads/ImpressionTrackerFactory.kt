/*
 * Function object that builds a fresh ImpressionTracker for the stored context on each invoke.
 */
package com.vungle.ads

import android.content.Context
import com.vungle.ads.internal.ImpressionTracker

class ImpressionTrackerFactory(private val context: Context) : (() -> ImpressionTracker) {

    override fun invoke(): ImpressionTracker {
        return ImpressionTracker(context)
    }
}
