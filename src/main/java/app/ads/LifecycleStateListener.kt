/*
 * Keeps `observer` in the owner's `items` only while the lifecycle is at or above `targetState`,
 * and runs `onInvalidate` after each add or remove. On ON_DESTROY, `removeItem` is called instead.
 */
package app.ads

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleStateListener(
    val owner: ChordItemHost,
    val targetState: Lifecycle.State,
    val observer: ChordItem,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // The event that brings the lifecycle up to the target state
        val aliveEvent = when (targetState) {
            Lifecycle.State.CREATED -> Lifecycle.Event.ON_CREATE
            Lifecycle.State.STARTED -> Lifecycle.Event.ON_START
            Lifecycle.State.RESUMED -> Lifecycle.Event.ON_RESUME
            else -> null
        }
        val actionsStorage = owner.onInvalidate
        val listeners = owner.items

        // For example, with targetState STARTED the add happens on ON_START. For states such as
        // INITIALIZED or DESTROYED, `aliveEvent` is null and never matches a real event.
        if (event == aliveEvent) {
            listeners.add(observer)
            actionsStorage.run()
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            // ON_DESTROY is checked before the `o_2.a` event, so if both are the same event, only
            // `removeItem` runs and `onInvalidate` is not called.
            owner.removeItem(observer)
        } else if (event == androidx.lifecycle.o_2.a(targetState)) {
            listeners.remove(observer)
            actionsStorage.run()
        }
    }
}
