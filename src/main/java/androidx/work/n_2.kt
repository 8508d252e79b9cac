/*
 * Exposes a SettableFuture as a ListenableFuture: every wait, query, listener and cancel call goes
 * straight to c, which f_2 completes with a worker's foreground info. The constructor registers
 * ActionDispatcher(this, 5) to run when job completes.
 */
package androidx.work

import app.callbacks.ActionDispatcher
import futures.CancelledMarker
import futures.SettableFuture
import jobs.CoroutineJob
import kotlinx.coroutines.Job
import listenable.ListenableFuture
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/** Future backed by [c] that is tied to the completion of a job. */
class n_2(job: CoroutineJob) : ListenableFuture<Any?> {

    @JvmField
    var b: Job? = null

    /**
     * c is created once in init and never replaced, so listeners added at any time attach to the
     * same future.
     */
    @JvmField
    val c: SettableFuture<Any?>

    init {
        val underlying = SettableFuture<Any?>()
        c = underlying
        job.invokeOnCompletion(ActionDispatcher(this, 5))
    }

    @Throws(InterruptedException::class)
    override fun get(): Any? {
        return c.get()
    }

    override fun isCancelled(): Boolean {
        // Cancellation is judged by whether c's stored value is a CancelledMarker, not by calling
        // c.isCancelled.
        return c.value is CancelledMarker
    }

    @Throws(InterruptedException::class, TimeoutException::class)
    override fun get(timeout: Long, unit: TimeUnit): Any? {
        return c.get(timeout, unit)
    }

    override fun addListener(runnable: Runnable, executor: Executor) {
        c.addListener(runnable, executor)
    }

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        return c.cancel(mayInterruptIfRunning)
    }

    override fun isDone(): Boolean {
        return c.isDone()
    }
}
