/*
 * Produces a modifier that is remembered across recompositions, with the variant chosen by kind.
 * Each branch opens two nested composer groups and reads the remembered slot. It stores a new
 * value only when needed, then closes both groups in reverse order so the group structure stays
 * balanced. Kind 0 returns the remembered CallbackModifier on its own, while other kinds chain a
 * TrackingModifier after the incoming modifier.
 */
package app.ui

import kotlin.jvm.internal.Lambda
import lambdas.Invocable3
import modifier.UiModifier
import runtime.ComposeContext
import runtime.ComposerDefaults
import runtime.GroupComposer
import tracking.StateCell
import tracking.TrackedState
import tracking.TrackingModifier

/** Builds a remembered modifier for [callback]; [kind] 0 gives a [CallbackModifier], any other a tracking one. */
class ComposedModifierFactory(
    val kind: Int,
    val callback: Function1<*, *>,
) : Lambda<Any?>(3), Invocable3 {

    fun invoke(modifier: UiModifier, context: ComposeContext, changed: Int): UiModifier {
        val empty = ComposerDefaults.empty
        when (kind) {
            0 -> {
                val composer = context as GroupComposer
                composer.startGroup(1176407768)
                composer.startGroup(1157296644)
                val callbackChanged = composer.changed(callback)
                var remembered = composer.rememberedValue()
                // The modifier is rebuilt when the composer reports a different callback or the
                // slot is still empty, so an unchanged callback reuses the same instance.
                if (callbackChanged || remembered === empty) {
                    remembered = CallbackModifier(callback)
                    composer.updateRememberedValue(remembered)
                }
                composer.endGroup(false)
                val result = remembered as CallbackModifier
                composer.endGroup(false)
                return result
            }
            else -> {
                val composer = context as GroupComposer
                composer.startGroup(-1689569019)
                composer.startGroup(-492369756)
                var remembered = composer.rememberedValue()
                // No key is checked here, so the cell is created once and kept even when callback
                // changes; only the TrackingModifier is new on each call.
                if (remembered === empty) {
                    val newCell = StateCell()
                    remembered = newCell
                    newCell.current = TrackedState.initial
                    composer.updateRememberedValue(remembered)
                }
                composer.endGroup(false)
                val cell = remembered as StateCell
                val result = modifier.then(TrackingModifier(cell, callback))
                composer.endGroup(false)
                return result
            }
        }
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? =
        invoke(p1 as UiModifier, p2 as ComposeContext, (p3 as Number).toInt())
}
