/*
 * Returns the ViewModelStore of a lazily resolved owner and forces the lazy on the first call.
 * Both type values take the same path, and a value that is not a ViewModelStoreOwner throws
 * ClassCastException.
 */
package app.listeners5

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreSupplier(private val viewModelOwner: Lazy<*>, private val type: Int) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return when (type) {
            0 -> (viewModelOwner.value as ViewModelStoreOwner).viewModelStore
            else -> (viewModelOwner.value as ViewModelStoreOwner).viewModelStore
        }
    }
}
