package com.appodeal.ads.utils.debug

/**
 * Reads debug option 1 as a boolean; an empty value counts as absent.
 */
internal object DebugBooleanOption {
    /**
     * Only "true" in any letter case gives true; other non-empty text gives false.
     */
    operator fun invoke(): Boolean? = DebugProperties.getDebugOption(1)?.takeIf { it.isNotEmpty() }?.toBoolean()
}
