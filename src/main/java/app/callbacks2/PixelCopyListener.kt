/*
 * Receives the result of an Android PixelCopy request and routes it by kind. Kind 0 hands a
 * boolean ref, the x9_2 target and the result to x9_2.a. Any other kind stores success in an
 * AtomicBoolean and counts down a latch.
 */
package app.callbacks2

import android.view.PixelCopy

import com.inmobi.media.x9_2

import java.io.Serializable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.internal.Ref

class PixelCopyListener(private val kind: Int, private val flag: Serializable, private val target: Any) : PixelCopy.OnPixelCopyFinishedListener {
    override fun onPixelCopyFinished(copyResult: Int) {
        when (kind) {
            // flag and target must match the kind, because a mismatched object throws
            // ClassCastException.
            0 -> x9_2.a(flag as Ref.BooleanRef, target as x9_2, copyResult)
            else -> {
                // Records whether the copy succeeded and releases the waiting thread.
                val atomicBoolean = flag as AtomicBoolean
                val countDownLatch = target as CountDownLatch
                // PixelCopy.SUCCESS is 0, so any other result records false.
                atomicBoolean.set(copyResult == 0)
                // The flag is set before the countdown, so a thread returning from await reads the
                // final value.
                countDownLatch.countDown()
            }
        }
    }
}
