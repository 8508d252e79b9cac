/*
 * Continuation for the suspending `n_2.P`. On resume it stores the result, sets the sign bit of
 * `label` to flag re-entry, and calls `n_2.P` again with itself.
 */
package app.coroutines

import androidx.lifecycle.s_2
import com.facebook.appevents.n_2
import continuations.ContinuationBase
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

class SuspendCallContinuation(
    completion: Continuation<Any?>?,
) : ContinuationBase(completion) {

    var label = 0
    var result: Any? = null
    var resultRef: Ref.ObjectRef<*>? = null
    var owner: s_2? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = label or Int.MIN_VALUE
        return n_2.P(null, this)
    }
}
