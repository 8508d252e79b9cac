/*
 * Implements ScrollEffect without changing any input: velocity and delta are rewrapped and handed
 * to the supplied performers, touch is never disabled and the modifier is empty.
 */
package app.ui

import geometry.PackedOffset
import modifier.Modifiers
import modifier.UiModifier
import units.PackedVelocity

/** Scroll effect that adds nothing: flings and scrolls are passed straight on. */
object NoScrollEffect : ScrollEffect {
    override suspend fun flingWith(velocity: Long, performFling: suspend (PackedVelocity) -> Any?) {
        performFling(PackedVelocity(velocity))
    }

    override fun getShouldDisableTouch(): Boolean {
        return false
    }

    override fun modifier(): UiModifier {
        return Modifiers.none
    }

    override fun scrollWith(delta: Long, source: Int, performScroll: ScrollPerformer): Long {
        // The performer's result is cast to PackedOffset, and its raw packed value becomes the
        // returned delta.
        return (performScroll.invoke(PackedOffset(delta)) as PackedOffset).packed
    }
}
