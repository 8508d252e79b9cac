/*
 * A two-argument composable function object that picks one composable call by its integer mode. It
 * casts content, state and extra to the types that call needs. In most modes it passes the stored
 * flags with bit 1 set through RecomposeFlags.update, but mode 3 passes them raw. Mode 5 builds
 * its own flag value and may skip its whole group.
 */
package app.ui

import androidx.compose.foundation.lazy.layout.b0_2
import androidx.compose.foundation.lazy.layout.i_2
import androidx.compose.foundation.lazy.layout.t_2
import interaction.SuspendAction
import lambdas.ComposableLambdaImpl
import layout.LazyItems
import measure.MeasureState
import node.NodeComposables
import node.NodeModifier
import node.NodeSlot
import node.NodeState
import owner.OwnerNode
import runtime.Composer
import runtime.ComposerImpl
import runtime.ComposerLocals
import runtime.MutableState
import runtime.RecomposeFlags
import saveable.SaveableHolder

class ComposeContentLambda(val flags: Int, val switch: Int, val content: Any?, val state: Any?, val extra: Any?) : Function2<Any?, Any?, Unit> {
    fun invoke(composer: Composer, changed: Int) {
        when (switch) {
            0 -> kotlin.jvm.internal.p_2.g(content as SuspendAction, state as MutableState<Any?>, extra as Map<Any?, Any?>, composer, RecomposeFlags.update(flags or 1))
            1 -> LazyItems.itemContent(content as t_2, state as i_2, extra as MeasureState, composer, RecomposeFlags.update(flags or 1))
            2 -> (content as b0_2).f(state, extra as Function2<Composer, Int, Unit>, composer, RecomposeFlags.update(flags or 1))
            3 -> (content as ComposableLambdaImpl).invoke(state, extra, composer, flags or 1)
            4 -> (content as SaveableHolder).provide(state, extra as Function2<Composer, Int, Unit>, composer, RecomposeFlags.update(flags or 1))
            5 -> {
                // Skip when nothing changed and the composer allows skipping
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.isSkipping()) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                val localEntry = ComposerLocals.current
                // Moves flags up three bits, keeps bits 0x380 and adds 0x48: flags=1 gives 0x48,
                // and flags=0x70 gives 0x3C8.
                NodeComposables.subcomposeContent(content as NodeState, state as NodeModifier, extra as Function2<Composer, Int, Unit>, composer, flags shl 3 and 0x380 or 0x48)
            }
            else -> NodeComposables.nodeContent(content as OwnerNode, state as NodeSlot, extra as Function2<Composer, Int, Unit>, composer, RecomposeFlags.update(flags or 1))
        }
    }

    override fun invoke(composer: Any?, changed: Any?) {
        // The untyped entry point needs a Composer and a Number, or the casts throw.
        invoke(composer as Composer, (changed as Number).toInt())
    }
}
