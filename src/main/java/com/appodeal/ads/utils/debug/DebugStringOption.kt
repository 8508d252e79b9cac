package com.appodeal.ads.utils.debug

/**
 * Reads debug option 3 as a trimmed string; an empty value counts as absent.
 */
internal object DebugStringOption {
    /**
     * Emptiness is checked before trimming, so a blank value yields "" rather than null.
     */
    operator fun invoke(): String? = DebugProperties.getDebugOption(3)?.takeIf { it.isNotEmpty() }?.trim()
}
