/*
 * Prepares press and tap handling for a pointer area. It first publishes the area's centre. It
 * then builds the press and tap callbacks and runs a TapPressDetector with them in a scoped block
 * until that block returns.
 */
package app.ui

import app.render.PressScope
import app.render.TapPressDetector
import coroutines.Scopes
import geometry.PackedOffset
import interaction.SuspendAction
import offsets.OffsetMath
import pointer.PointerScope
import pointer.PointerScopeNode
import runtime.MutableValue
import runtime.StateHolder
import sizes.SizeUtils

/** Stores the centre of the pointer area in [centerOffset], then waits for presses and taps. */
suspend fun PointerScope.scrollSync(
    centerOffset: MutableValue,
    enabled: Boolean,
    interactionSource: SuspendAction,
    pressedInteraction: MutableValue,
    delayPress: StateHolder,
    onClick: StateHolder,
) {
    val size = (this as PointerScopeNode).coordinates?.size() ?: 0L
    // Size packs width in the high 32 bits and height in the low 32; 200 by 100 gives centre (100,
    // 50), and missing coordinates give (0, 0).
    val center = SizeUtils.pack((size shr 32).toInt() / 2, (size and 0xFFFFFFFFL).toInt() / 2)
    centerOffset.value = PackedOffset(OffsetMath.fromInts((center shr 32).toInt(), (center and 0xFFFFFFFFL).toInt()))

    val onPress = SuspendPressLambda(enabled, interactionSource, pressedInteraction, delayPress, null)
    val onTap = ValueObserver(enabled, onClick)
    Scopes.runScoped(TapPressDetector(this, onPress, onTap, PressScope(this), null))
}
