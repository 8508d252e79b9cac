package androidx.work

import kotlinx.coroutines.CoroutineScope

/** Runs the work of [j] and completes its future with the result or the failure. */
class g_2(
    @JvmField val j: CoroutineWorker
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Any Throwable, cancellation included, fails the future rather than leaving this
        // coroutine.
        try {
            val result = j.doWork()
            j.future.set(result)
        } catch (throwable: Throwable) {
            j.future.setException(throwable)
        }
    }
}
