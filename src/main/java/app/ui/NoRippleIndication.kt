/*
 * Supplies the shared NoRippleNode instance as the indication for any interaction source, with the
 * lookup wrapped in a composer group.
 */
package app.ui

import interaction.InteractionSource
import runtime.Composer
import runtime.ComposerImpl

object NoRippleIndication : IndicationFactory {
    override fun createInstance(interactionSource: InteractionSource, composer: Composer?): IndicationState {
        val composerImpl = composer as ComposerImpl
        composerImpl.startGroup(285654452)
        val instance = NoRippleNode.shared
        composerImpl.endGroup(false)
        return instance
    }
}
