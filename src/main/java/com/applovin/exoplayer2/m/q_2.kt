/*
 * Bundles a deferred call as a Runnable. The kind b is fixed at construction and picks which
 * helper run() invokes. That helper gets the untyped arguments d and e and the time c, and a kind
 * that doesn't match the arguments' types fails at the cast. Kind 2, made by the three-argument
 * constructor, tracks sessions in logResume. logResume reads and replaces the shared
 * SessionTracker.currentSession and saves it after each resume.
 */
package com.applovin.exoplayer2.m

import android.content.Context
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.my.tracker.ads.AdEvent
import com.my.tracker.miniapps.MiniAppEvent
import com.yandex.mobile.ads.impl.mo1
import session.SessionInfo
import session.SessionSender
import session.SessionTracker

class q_2 : Runnable {
    @JvmField val b: Int
    @JvmField val c: Long

    @JvmField val d: Any?
    @JvmField val e: Any?

    constructor(time: Long, appContext: Context, activityName: String) : this(activityName, appContext, time, 2)

    constructor(first: Any?, second: Any?, time: Long, kind: Int) {
        this.b = kind
        this.c = time

        this.d = first
        this.e = second
    }

    override fun run() {
        when (b) {
            0 -> n_2.a_2.h(d as n_2.a_2, e, c)
            1 -> com.applovin.impl.adview.q_2.c(d as com.applovin.impl.adview.q_2, e as Context, c)
            2 -> logResume(d as String, e as Context, c)
            3 -> VideoRendererEventListener.EventDispatcher.e(d as VideoRendererEventListener.EventDispatcher, e, c)
            4 -> com.my.tracker.obfuscated.p_2.p(d as com.my.tracker.obfuscated.p_2, e as String, c)
            5 -> com.my.tracker.obfuscated.p_2.u(d as com.my.tracker.obfuscated.p_2, e as MiniAppEvent, c)
            6 -> com.my.tracker.obfuscated.p_2.h(d as com.my.tracker.obfuscated.p_2, e as AdEvent, c)
            else -> mo1.a_2.j(d as mo1.a_2, e, c)
        }
    }

    /**
     * Starts a session on the first resume; otherwise it measures the gap since the stored
     * lastEventTime. With a 60 second threshold, 10000 then 75000 is a 65000 ms gap, so the old
     * session ends and a new one starts, while 10000 then 15000 only adds one interruption.
     */
    private fun logResume(activityName: String, appContext: Context, timeMillis: Long) {
        val resumeTime = timeMillis
        val info: SessionInfo? = SessionTracker.currentSession
        val lastSuspendTime: Long? = info?.lastEventTime
        // A session that exists but has no lastEventTime skips both branches and is only stamped
        // and saved below.
        if (SessionTracker.currentSession == null) {
            SessionTracker.currentSession = SessionInfo(resumeTime, null)
            val appId = SessionTracker.appId
            SessionSender.startSession(activityName, appId, appContext)
        } else if (lastSuspendTime != null) {
            val suspendTime: Long = resumeTime - lastSuspendTime
            val settings = com.facebook.internal.p_2.b(com.facebook.l_2.b())
            // The settings value b is read as seconds and turned into milliseconds, with 60 used
            // when no settings come back, giving 60000.
            val interruptionThreshold = (settings?.b ?: 60) * 1000
            if (suspendTime > interruptionThreshold) {
                SessionSender.endSession(activityName, SessionTracker.currentSession, SessionTracker.appId)
                val appId = SessionTracker.appId
                SessionSender.startSession(activityName, appId, appContext)
                SessionTracker.currentSession = SessionInfo(resumeTime, null)
            } else if (suspendTime > 1000L) {
                SessionTracker.currentSession?.let { it.interruptionCount++ }
            }
        }
        // Runs on every path, so the next resume measures its gap from this one.
        SessionTracker.currentSession?.lastEventTime = resumeTime
        SessionTracker.currentSession?.save()
    }
}
