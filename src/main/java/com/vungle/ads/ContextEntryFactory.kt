/*
 * Builds a fresh ImpressionTracker from the held Context on every invoke; no instance is cached
 * here.
 */
package com.vungle.ads

import android.content.Context
import com.vungle.ads.internal.ImpressionTracker

internal class ContextEntryFactory(private val context: Context) :
    Function0<ImpressionTracker> {
    override fun invoke(): ImpressionTracker {
        return ImpressionTracker(context)
    }
}
