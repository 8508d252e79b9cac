package com.appodeal.ads.utils.debug

/**
 * Reads debug option 2 as a boolean; an empty value counts as absent.
 */
internal object DebugBooleanOptionAlt {
    /**
     * Any non-empty text except a case-insensitive "true" reads as false.
     */
    operator fun invoke(): Boolean? = DebugProperties.getDebugOption(2)?.takeIf { it.isNotEmpty() }?.toBoolean()
}
