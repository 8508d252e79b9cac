/*
 * Acts as several callback interfaces at once: a non-empty string check, a to-string function, an
 * AdProcessCallback dispatcher, a scope mutator and an uptime clock. The kind given to the
 * constructor alone decides which branch execute and c take.
 */
package validation

import android.os.SystemClock
import io.bidmachine.AdProcessCallback
import io.bidmachine.Executable
import io.bidmachine.Function
import io.sentry.d2_2
import io.sentry.e2_2
import io.sentry.f2_2
import io.sentry.k0_2
import io.sentry.l0_2
import io.sentry.z0_2
import io.sentry.transport.g_2
import io.sentry.util.c_2
import parser.ListCheck

class CallbackAdapter(val kind: Int) : ListCheck, Executable, Function, f2_2, z0_2, c_2,
    g_2 {
    override fun accept(o: Any?) {}
    override fun apply(o: Any?): Any? {
        // A null input throws on the !! assertion rather than returning null.
        return o!!.toString()
    }

    override fun b(): Any? {
        return null
    }

    override fun c(scope: k0_2) {
        // Kind 13 empties the scope in place; any other kind replaces r with a new d2_2.
        when (kind) {
            13 -> {
                // Clears the scope and notifies its observers
                val current = scope as e2_2
                current.a = null
                current.d = null
                current.e = null
                current.f.clear()
                current.g.f()
                for (observer: l0_2 in current.k.getScopeObservers()) {
                    observer.d(current.g)
                }
                current.h.clear()
                current.i.clear()
                current.j.clear()
                current.a()
                current.q.clear()
            }
            else -> {
                // r is assigned while holding the lock on o, so the assignment cannot interleave
                // with other code that locks on o.
                synchronized((scope as e2_2).o) {
                    (scope as e2_2).r = d2_2()
                    (scope as e2_2).r.a
                }
            }
        }
    }

    override fun execute(o: Any?) {
        val callback = o as AdProcessCallback
        // Kinds 3 to 10 each fire one callback; any other kind, 13 included, fires
        // processVisibilityTrackerImpression.
        when (kind) {
            3 -> callback.processShown()
            4 -> callback.processFinished()
            5 -> callback.processClosed()
            6 -> callback.processDestroy()
            7 -> callback.processExpired()
            8 -> callback.processLoadSuccess()
            9 -> callback.processFillAd()
            10 -> callback.processClicked()
            else -> callback.processVisibilityTrackerImpression()
        }
    }

    override fun test(o: Any?): Boolean {
        return when (kind) {
            0 -> (o as String).length >= 1
            else -> (o as String).length >= 1
        }
    }

    override fun getCurrentTimeMillis(): Long {
        // This is uptime since boot, not wall-clock time, so it does not jump when the clock is
        // changed, but it stops during deep sleep.
        return SystemClock.uptimeMillis()
    }
}
