/*
 * Dispatches lifecycle events by `kind`. Kind 0 calls `removeItem` on a host when its lifecycle is
 * destroyed. Any other kind tracks a fragment's view lifecycle for a back-stack entry, marking the
 * entry's transition complete when that lifecycle reaches RESUMED or DESTROYED.
 */
package app.ads

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import fragmentnav.FragmentScreenNavigator
import navigation.BackStackEntry

class ObserverDispatcher(
    val kind: Int,
    val receiver: Any?,
    val argument: Any?,
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                val registry = receiver as ChordItemHost
                val observer = argument as ChordItem
                if (event == Lifecycle.Event.ON_DESTROY) {
                    registry.removeItem(observer)
                }
            }

            else -> {
                val fragmentNavigator = receiver as FragmentScreenNavigator
                val entry = argument as BackStackEntry
                // On ON_RESUME, the entry is marked only if it is still in the in-progress
                // transitions set.
                if (event == Lifecycle.Event.ON_RESUME && fragmentNavigator.state.transitionsInProgress.flow.value.contains(entry)) {
                    // Whether to log is decided by the "FragmentManager" tag, although the message
                    // is written under the "FragmentNavigator" tag.
                    if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                        Log.v(
                            "FragmentNavigator",
                            "Marking transition complete for entry " + entry + " due to fragment " + source + " view lifecycle reaching RESUMED"
                        )
                    }
                    fragmentNavigator.state.markTransitionComplete(entry)
                }
                // On ON_DESTROY, the entry is marked complete without checking the in-progress
                // set.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                        Log.v(
                            "FragmentNavigator",
                            "Marking transition complete for entry " + entry + " due to fragment " + source + " view lifecycle reaching DESTROYED"
                        )
                    }
                    fragmentNavigator.state.markTransitionComplete(entry)
                }
            }
        }
    }
}
