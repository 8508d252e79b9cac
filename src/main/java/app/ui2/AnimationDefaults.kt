/*
 * Exposes one shared spring spec, built once when the companion object loads and read from Java as
 * a static field through JvmField.
 */
package app.ui2

import compose.ComposeUtils
import geometry.PackedOffset
import packing.OffsetPacking

abstract class AnimationDefaults {

    companion object {
        @JvmField
        val offsetSpring = ComposeUtils.spring(400.0f, PackedOffset(OffsetPacking.pack(1, 1)), 1)
    }
}
