/*
 * Supplies CreationExtras from a lazily resolved ViewModelStoreOwner. It falls back to
 * CreationExtras.Empty when the owner offers no default factory. Both type values take the same
 * path.
 */
package app.listeners5

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasSupplier(private val lazyOwner: Lazy<*>, private val type: Int) : () -> CreationExtras {

    private fun creationExtras(): CreationExtras {
        // Reading value forces the lazy on the first call, and a value that is not an owner throws
        // ClassCastException.
        val value = lazyOwner.value as ViewModelStoreOwner
        val factoryOwner = value as? HasDefaultViewModelProviderFactory
        return factoryOwner?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }

    override fun invoke(): CreationExtras {
        return when (type) {
            0 -> creationExtras()
            else -> creationExtras()
        }
    }
}
