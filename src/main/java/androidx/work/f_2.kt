package androidx.work

import kotlinx.coroutines.CoroutineScope

/** Completes the future of [k] with the foreground info of [l]. */
class f_2(
    @JvmField val k: n_2,
    @JvmField val l: CoroutineWorker
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The future of k is set only once the suspending call has returned a value.
        k.c.set(l.getForegroundInfo())
    }
}
