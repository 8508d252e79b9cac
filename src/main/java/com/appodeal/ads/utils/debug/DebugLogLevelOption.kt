package com.appodeal.ads.utils.debug

import com.appodeal.ads.utils.Log

/**
 * Reads debug option 5 as a log level; an empty value counts as absent.
 */
internal object DebugLogLevelOption {
    /**
     * Text must match a constant name exactly; anything else throws instead of returning null.
     */
    operator fun invoke(): Log.LogLevel? =
        DebugProperties.getDebugOption(5)?.takeIf { it.isNotEmpty() }?.let { Log.LogLevel.valueOf(it) }
}
