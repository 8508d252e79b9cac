/*
 * Runs a press handler as a three-argument suspend lambda. invoke builds a fresh instance bound to
 * the press scope and the packed offset, then starts it through invokeSuspend. label acts as the
 * state-machine step: 0 starts the run, 1 means resumed after PressHandlerBlock suspended, and any
 * other value throws. When enabled is false, nothing runs and Unit is returned at once.
 */
package app.ui

import coroutineintrinsics.CoroutineState
import functions.TriFunction
import geometry.PackedOffset
import gestures.PressScope
import interaction.SuspendAction
import kotlin.coroutines.Continuation
import results.ResultHelper
import runtime.MutableState
import runtime.ObservedValue
import scoping.TypeUtils
import suspension.SuspendLambda

class SuspendPressLambda(
    val enabled: Boolean,
    val interactionSource: SuspendAction,
    val pressedState: MutableState<Boolean>,
    val pressAnimation: ObservedValue<*>,
    continuation: Continuation<Any?>?
) : SuspendLambda(3, continuation), TriFunction {
    @JvmField
    var label = 0

    @JvmField
    var state: PressScope? = null

    @JvmField
    var offset: Long = 0L

    /**
     * Each call makes a new instance, so each press gets its own label, state and offset; the
     * offset is kept as the raw packed Long.
     */
    override fun invoke(scope: Any?, position: Any?, continuation: Any?): Any? {
        val pressScope = scope as PressScope
        val packedOffset = (position as PackedOffset).packedValue
        val block = SuspendPressLambda(
            enabled,
            interactionSource,
            pressedState,
            pressAnimation,
            continuation as Continuation<Any?>
        )
        block.state = pressScope
        block.offset = packedOffset
        return block.invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val currentLabel = label
        if (currentLabel != 0) {
            if (currentLabel != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            ResultHelper.throwOnFailure(result)
        } else {
            ResultHelper.throwOnFailure(result)
            val scope = state
            val position = offset
            if (enabled) {
                // label is set before the block runs, so a later resume takes the label 1 branch,
                // which only checks the result for failure and returns Unit.
                label = 1
                val outcome = TypeUtils.runScoped(
                    PressHandlerBlock(scope, position, interactionSource, pressedState, pressAnimation, null),
                    this
                )
                // If the handler block suspended, the suspension marker is passed up so the caller
                // can resume this instance later; otherwise the block finished without suspending.
                if (outcome === suspended) {
                    return suspended
                }
            }
        }
        return Unit
    }
}
