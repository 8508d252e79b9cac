/*
 * Maps a stored integer back to a LogLevel constant by comparing it with each constant's level
 * field.
 */
package com.vungle.ads

import kotlin.jvm.internal.DefaultConstructorMarker

class LogLevelCompanion private constructor() {
    /**
     * Only delegates to the private constructor; the marker argument is unused.
     */
    constructor(marker: DefaultConstructorMarker?) : this()

    // Unknown values fall back to ERROR_LOG_LEVEL_ERROR.
    fun fromValue(level: Int): LogLevel = when (level) {
        // Branches are tested top to bottom, so if two constants shared a level, the first one
        // listed would win.
        LogLevel.ERROR_LOG_LEVEL_DEBUG.level -> LogLevel.ERROR_LOG_LEVEL_DEBUG
        LogLevel.ERROR_LOG_LEVEL_ERROR.level -> LogLevel.ERROR_LOG_LEVEL_ERROR
        LogLevel.ERROR_LOG_LEVEL_OFF.level -> LogLevel.ERROR_LOG_LEVEL_OFF
        else -> LogLevel.ERROR_LOG_LEVEL_ERROR
    }
}
