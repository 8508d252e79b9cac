package com.appodeal.ads.utils.session

import kotlinx.coroutines.delay

/**
 * Waits for the reporter's delay, then marks the session state as needing a new session.
 */
internal suspend fun resumeSession(tracker: SessionTracker) = with(tracker) {
    // Cancelling the job during this delay leaves the session state unchanged.
    delay(sessionReporter.getNewSessionDelay())
    sessionState.value = SessionState.NeedToStartNew
}
