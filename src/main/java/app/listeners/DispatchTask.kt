/*
 * Runs one of several unrelated actions chosen by kind, reading target and payload as the types
 * that kind expects. Kinds 0 to 2 write text into practice-helper fragments, 3 to 5 pass calls on
 * to ad-related objects, 6 clears a queue, 7 drains a SyncState batch under a tagged thread name,
 * 8 works through a job's queued work, 9 and 10 resume a CoroutineHelper, and any other kind runs
 * a TaskDispatcher loop. A kind paired with the wrong target or payload types fails with
 * ClassCastException when run.
 */
package app.listeners

import android.app.Activity
import android.app.job.JobParameters

import com.selrara.musikteori.fragments.tools.FragmentToolsPracticeHelperChords
import com.selrara.musikteori.fragments.tools.FragmentToolsPracticeHelperKeys
import com.selrara.musikteori.fragments.tools.FragmentToolsPracticeHelperScales
import com.unity3d.scar.adapter.common.h_2
import com.yandex.metrica.ConfigurationJobService
import com.yandex.metrica.impl.ob.P6

import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CoroutineDispatcher

import adcallbacks.AdCallback
import adlisteners.AdListenerHolder
import concurrent.SyncState
import coroutines.CoroutineExceptions
import coroutines.CoroutineHelper
import dispatching.TaskDispatcher
import handlers.ContextHolder
import jobs.JobCompletionCallback
import queues.QueueOwner

/**
 * payload is mutable because the dispatcher loop replaces it with each task it fetches.
 */
class DispatchTask(
    @JvmField var payload: Any?,
    @JvmField val target   : Any?,
    @JvmField val kind: Int
) : Runnable {

    constructor(kind: Int, target: Any?, payload: Any?) : this(payload, target, kind)

    /**
     * Runs Runnables queued on a SyncState target only while this object is its activeRunner,
     * taking each list out of pending under the lock so other threads can queue a new list
     * meanwhile.
     */
    fun drain() {
        val s = target as SyncState
        val lock = s.lock
        var next: List<Runnable>? = null
        synchronized(lock) {
            // If this is not the active runner, or nothing is pending, return without changing any
            // state.
            if (s.activeRunner != this) return
            next = s.pending ?: return
            s.pending = null
        }

        var running = true
        while (running) {
            try {
                next?.forEach { r ->
                    try { r.run() } catch (e: RuntimeException) {
                        // a failing task does not stop the rest of the batch
                    }
                }
            } catch (e: Throwable) {
                // Clearing activeRunner before rethrowing a non-RuntimeException lets a later
                // runner take over instead of finding the slot still held.
                synchronized(lock) {
                    s.activeRunner = null
                }
                throw e
            }
            // Picking up new work and clearing activeRunner share one lock, so no pending list can
            // appear between finding it empty and releasing the runner.
            synchronized(lock) {
                val pending = s.pending
                if (pending != null) {
                    next = pending
                    s.pending = null
                } else {
                    s.activeRunner = null
                    running = false
                }
            }
        }
    }

    /**
     * Appends the payload string to the thread name during the drain, so "worker-1" becomes
     * "worker-1-" plus the payload, and restores the old name even if drain throws.
     */
    fun runWithThreadName() {
        val t = Thread.currentThread()
        val prev = t.name
        t.name = "$prev-${payload as String}"
        try     { drain() }
        finally { t.name = prev }
    }

    override fun run() {
        when (kind) {

            0 -> {
                val frag = target as FragmentToolsPracticeHelperChords
                // A fragment whose view is null has no live text field, so the update is skipped.
                if (frag.view != null) {
                    frag.answerText.text =
                        (payload as CharSequence).toString() + frag.pickRandomChord()
                }
            }

            1 -> {
                val frag = target as FragmentToolsPracticeHelperKeys
                if (frag.view != null) {
                    frag.answerText.text = payload as CharSequence
                }
            }

            2 -> {
                val frag = target as FragmentToolsPracticeHelperScales
                if (frag.view != null) {
                    frag.resultText.text =
                        (payload as CharSequence).toString() + frag.pickRandomChord()
                }
            }

            3 -> {
                val activity = payload as Activity
                val listener = (target as h_2).c
                listener.show(activity)
            }
            4 -> {
                 val owner = payload as AdCallback
                 owner.onResult(null)
            }
            5 -> {
                 val holder = payload as AdListenerHolder
                 holder.update(null)
            }

            6 -> {
                (target as QueueOwner).queue.clear()
            }
            7 -> {
                runWithThreadName()
            }

            // Takes work items until dequeueWork returns null; an item whose intent action has a
            // matching P6 is handed on with a JobCompletionCallback and not completed here, while
            // every other item is completed at once.
            8 -> {
                val svc    = target      as ConfigurationJobService
                val params = payload     as JobParameters

                try {
                    while (true) {
                        val work = params.dequeueWork() ?: return
                        val intent = work.intent

                        if (intent != null) {
                            val task = svc.d[intent.action] as P6?
                            if (task != null) {
                                svc.b.a(task, intent.extras, JobCompletionCallback(svc, params, work))
                                continue
                            }
                        }
                        params.completeWork(work)
                    }
                } catch (e: Throwable) {
                    // Any throwable ends the job through jobFinished with rescheduling requested.
                    svc.jobFinished(params, true)
                }
            }


            9 -> {
                val helper = target as CoroutineHelper
                helper.resumeOn(payload as CoroutineDispatcher, Unit)
            }

            10 -> {
                val helper = payload as CoroutineHelper
                helper.resumeOn(target as ContextHolder, Unit)
            }


            else -> {
                // n counts tasks fetched in this run; from the 16th on, the handback check runs
                // after every fetch until it succeeds or the dispatcher runs dry.
                var n = 0
                val dispatcher = target as TaskDispatcher

                while (true) {
                    try {
                        (payload as Runnable).run()
                    } catch (t: Throwable) {
                        // A failing task is reported with an empty context and the loop moves on
                        // to the next task.
                        CoroutineExceptions.handle(EmptyCoroutineContext, t)
                    }

                    val task = dispatcher.nextTask() ?: return
                    payload = task

                    // after 16 tasks in a row, hand this worker back to the underlying dispatcher if it asks for it
                    if (++n < 16) continue
                    val underlying = dispatcher.dispatcher
                    if (underlying.u()) {
                        // payload already holds the next fetched task, so the re-dispatched run
                        // starts with it.
                        underlying.dispatch(dispatcher, this)
                        return
                    }
                }
            }
        }
    }
}
