/*
 * Keeps a PointerTracker in step with a gesture. The first down sets its id and position. Each
 * later frame filters the pressed samples, picks one and rewrites both fields. The loop ends on a
 * frame with no pressed samples, leaving the id null.
 */
package app.ui

import app.render.Gestures
import geometry.PackedOffset
import pointer.PointerKey
import pointer.PointerReader
import pointer.PointerSample

/** Follows a pressed pointer in [tracker] from the first down until every pointer is released. */
suspend fun PointerReader.collectFrames(tracker: PointerTracker) {
    val down = Gestures.awaitDown(this)
    tracker.trackedPointer = PointerKey(down.id)
    tracker.position = PackedOffset(down.position)

    var frame = PointerReader.awaitFrame(this)
    while (true) {
        val samples = frame.samples
        val pressed = ArrayList<PointerSample>(samples.size)
        for (i in 0 until samples.size) {
            val sample = samples[i]
            if (sample.pressed) {
                pressed.add(sample)
            }
        }

        // Prefer the pointer already tracked, else fall back to the first pressed one.
        var current: PointerSample? = null
        for (candidate in pressed) {
            val tracked = tracker.trackedPointer
            if (tracked != null && candidate.id == tracked.value) {
                current = candidate
                break
            }
        }
        if (current == null) {
            current = pressed.firstOrNull()
        }

        // Example: if tracked pointer A lifts while B stays down, the tracker switches to B and
        // position jumps to B's location.
        if (current != null) {
            tracker.trackedPointer = PointerKey(current.id)
            tracker.position = PackedOffset(current.position)
        }

        if (pressed.isEmpty()) {
            // position keeps the last pressed location; only the id is cleared.
            tracker.trackedPointer = null
            return
        }

        frame = PointerReader.awaitFrame(this)
    }
}
