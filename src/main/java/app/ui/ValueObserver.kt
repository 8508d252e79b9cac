package app.ui

import checks.Checks
import kotlin.jvm.internal.Lambda
import receivers.PropertyReceiver
import runtime.StateHolder

/** Tap callback: while [enabled], runs the action held by [target]. Other kinds cannot run. */
class ValueObserver(
    val target: Any?,
    val enabled: Boolean,
    val kind: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * This constructor always uses kind 0, the tap path, with the state as target.
     */
    constructor(enabled: Boolean, state: StateHolder) : this(state, enabled, 0)

    // The receiver is never available here, so every kind fails.
    fun invoke(receiver: PropertyReceiver?) {
        throw NullPointerException()
    }

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // A tap while disabled is ignored but still returns Unit.
                if (enabled) {
                    ((target as StateHolder).value as Function0<*>).invoke()
                }
                return Unit
            }
            else -> {
                // Any kind other than 0 always ends in NullPointerException, after p1 goes to
                // Checks.verify.
                Checks.verify(p1)
                invoke(null as PropertyReceiver?)
                throw NullPointerException()
            }
        }
    }
}
