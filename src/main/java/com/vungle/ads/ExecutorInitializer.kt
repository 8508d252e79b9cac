/*
 * Returns the shared ThreadPool singleton after calling init with the owner's IO executor, and it
 * repeats that init on every invoke.
 */
package com.vungle.ads

import com.vungle.ads.internal.util.ThreadPool
import executor.ThreadExecutors

internal class ExecutorInitializer(private val executor: ExecutorOwner) : Function0<ThreadPool> {
    override fun invoke(): ThreadPool {
        return ThreadPool.getInstance().apply {
            // This cast throws if executors is not a ThreadExecutors.
            init((executor.executors as ThreadExecutors).ioExecutor)
        }
    }
}
