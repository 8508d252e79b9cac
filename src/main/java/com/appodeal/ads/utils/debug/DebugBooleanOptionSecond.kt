package com.appodeal.ads.utils.debug

/**
 * Reads debug option 6 as a boolean; an empty value counts as absent.
 */
internal object DebugBooleanOptionSecond {
    /**
     * Non-empty text other than "true" (any case) yields false, not null.
     */
    operator fun invoke(): Boolean? = DebugProperties.getDebugOption(6)?.takeIf { it.isNotEmpty() }?.toBoolean()
}
