/*
 * Runs one press gesture: it resets the host, consumes the down, reports the press unless `label`
 * is `noPressGesture`, then awaits release on the Main pass. A missing release cancels the press.
 * Otherwise the release is consumed, the host is released and `onResult` gets its position.
 */
package app.render

import functions.TriFunction
import geometry.PackedOffset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pointer.AwaitScope
import pointer.PointerPass

// Waits for a press and its release, updating the press state at each step.
class ResultCollector(val scope:CoroutineScope, val label: TriFunction, val onResult:((PackedOffset)->Unit)?, val host:PressState) {
    suspend fun collect(e:AwaitScope) {
        // Host updates are launched rather than awaited, so `collect` never waits for them.
        scope.launch{ host.reset() }
        val passEvent = awaitDown(e)
        passEvent.consume()
        if (label !== noPressGesture) scope.launch{ host.press(label, passEvent) }
        val result = awaitRelease(e, PointerPass.Main)
        if(result == null) scope.launch{ host.cancel() } else  {
            result.consume()
            scope.launch{ host.release() }
            onResult?.invoke(PackedOffset(result.position))
        }
    }
}
