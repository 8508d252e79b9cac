/*
 * Tracks sessions by delegating reporting to a SessionReporter, keeping session info in a flow
 * seeded from the interactor, and collecting lifecycle callbacks.
 */
package com.appodeal.ads.utils.session

import com.appodeal.ads.SessionReporterImpl
import com.appodeal.ads.context.ContextProviderToBeDeleted
import com.appodeal.ads.modules.common.internal.context.ActivityProvider

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

import org.json.JSONObject

internal class SessionTracker(
    private val scope: CoroutineScope,
    private val contextProvider: ContextProviderToBeDeleted,
    private val sessionsInteractor: SessionsInteractor,
    val sessionReporter: SessionReporter = SessionReporterImpl(scope),
) : SessionManager,
    SessionReporter by sessionReporter {
    var job: Job? = null

    private val lifecycleCallbackRegistry = LifecycleCallbackRegistry()

    private val started = AtomicBoolean(false)
    /**
     * The state starts as ReadyToUse, and resumeSession sets it to NeedToStartNew after the
     * reporter's delay.
     */
    val sessionState = MutableStateFlow<SessionState>(SessionState.ReadyToUse)
    /**
     * Being lazy, this reads the interactor's currentSessionInfo on first access rather than at
     * construction.
     */
    private val sessionStateFlow: MutableStateFlow<SessionInfo?> by lazy {
        MutableStateFlow(sessionsInteractor.currentSessionInfo)
    }
    override val readyFlow: MutableStateFlow<Boolean> = MutableStateFlow(true)

    override fun getCurrentSessionInfo(): SessionInfo? {
        // Returns null until started is true. Otherwise it refreshes the stored info through
        // checkAutoSessionState with false, and then returns it.
        if (!started.get()) return null

        if (started.get()) {
            sessionStateFlow.update { sessionsInteractor.checkAutoSessionState(it, false) }
        }

        return sessionStateFlow.value
    }

    override fun sendPreviousSessionsInfo(jsonObject: JSONObject) {
        sessionReporter.sendPreviousSessionsInfo(jsonObject)
    }

    override fun subscribe(lifecycleCallback: ActivityProvider.LifecycleCallback) {
        // update retries its transform when another thread changes the value at the same time, so
        // concurrent subscribes are not lost.
        lifecycleCallbackRegistry.callbacks.update { it + lifecycleCallback }
    }
}
