/*
 * Wraps a composable call as a two-argument function: invoke casts the first argument to Composer,
 * casts the second to Number without using its value, sets bit 1 of the stored changed mask, and
 * forwards everything to p_2.a.
 */
package app.lambda

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.p_2

class ComposeCallLambda(
    @JvmField val enabled: Boolean,
    @JvmField val action: Function0<Unit>,
    @JvmField val changedBits: Int,
    @JvmField val defaultBits: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val composerImpl = composer as Composer
        (changed as Number).toInt()
        val combinedChanged = changedBits or 1
        p_2.a(enabled, action, composerImpl, combinedChanged, defaultBits)
        return Unit
    }
}
