/*
 * Combines app times with the active session and earlier sessions, and derives an uptime figure
 * from them.
 */
package com.appodeal.ads.utils.session

internal data class SessionInfo(val appTimes: AppTimes, val activeSession: Session, val previousSessions: List<Session>) {
    fun getUptimeMs(): Long {
        // A zero resumeTimeMs adds nothing. For example, 1000 ms since resume plus a
        // sessionsUptime of 5000, divided by 2, gives 3000.
        val resumedTimeMs = activeSession.resumeTimeMs.takeIf { it != 0L }?.let { System.currentTimeMillis() - it } ?: 0
        // A zero divisor yields 0 instead of dividing.
        return 0L.takeIf { appTimes.automatedSessionsUptime == 0 }
            ?: ((resumedTimeMs + appTimes.sessionsUptime) / appTimes.automatedSessionsUptime)
    }
}
