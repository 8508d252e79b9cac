/*
 * Adapts a Handler or Choreographer held in c to Executor: kinds 0 to 3 post the runnable to the
 * Handler, and any other kind runs it on the next frame through a FrameCallbackRunnable.
 */
package com.applovin.exoplayer2.b

import android.os.Handler
import android.view.Choreographer
import frame.FrameCallbackRunnable
import java.util.concurrent.Executor

class g0_2(
    @JvmField val c: Any?,
    @JvmField val b: Int,
) : Executor {

    override fun execute(runnable: Runnable) {
        when (b) {
            0 -> (c as Handler).post(runnable)
            1 -> (c as Handler).post(runnable)
            2 -> (c as Handler).post(runnable)
            3 -> (c as Handler).post(runnable)
            else -> (c as Choreographer).postFrameCallback(FrameCallbackRunnable(runnable, 0))
        }
    }
}
