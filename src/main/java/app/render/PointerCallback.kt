/*
 * Feeds each pointer change into the velocity recorder. Unless the change is a release, it is
 * consumed and its position change is offered to the channel as a `DragDelta`, negated when
 * `invert` is set.
 */
package app.render

import channels.EventChannel
import channels.EventSink
import geometry.PackedOffset
import pointer.PointerChange
import support.ComposeHelpers
import ui.isReleased
import ui.positionChange
import velocity.VelocityRecorder

// Records each change for velocity tracking and forwards its movement, optionally inverted.
class PointerCallback(val recorder:VelocityRecorder, channel:EventChannel, val invert: Boolean) : (PointerChange) -> Unit {
    val callback: EventSink = channel

    override fun invoke(event: PointerChange) {
        ComposeHelpers.addPointerChange(recorder, event)
        // Released changes are still recorded but neither consumed nor forwarded.
        if (event.isReleased()) return
        val result = event.positionChange(false)
        event.consume()
        callback.offer(DragDelta(if(invert) PackedOffset.scale(-1.0f, result) else result))
    }
}
