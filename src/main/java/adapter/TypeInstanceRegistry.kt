package adapter

import android.util.SparseArray
import androidx.recyclerview.widget.RecyclerView
import core.TypeRegistry
import core.ViewHolderFactory

/**
 * This is the implementation of a [TypeRegistry]. It can be used
 * to register and get[ViewHolderFactory] via a unique type
 */
class TypeInstanceRegistry<ItemVHFactory : ViewHolderFactory<out RecyclerView.ViewHolder>> : TypeRegistry<ItemVHFactory> {
    /**
     * Keyed by view type; SparseArray keeps the int keys unboxed.
     */
    private val typeInstances = SparseArray<ItemVHFactory>()

    /**
     * This function registers a ViewHolderFactory to a type. It makes sure that a ViewHolderFactory which is
     * already known is not registered twice or overwritten
     *
     * @param item the ViewHolderFactory to register
     * @param type the type for the ViewHolderFactory
     */
    override fun add(type: Int, item: ItemVHFactory): Boolean {
        // add it only if it wasn't added before
        return if (typeInstances.indexOfKey(type) < 0) {
            typeInstances.put(type, item)
            true
        } else {
            false
        }
    }

    /**
     * This function checks if a ViewHolderFactory for a type is already added
     *
     * @param type the type to check
     * @return true if a ViewHolderFactory is already registered to this type
     */
    override fun has(type: Int): Boolean {
        return typeInstances.indexOfKey(type) >= 0
    }

    /**
     * This function gets a known ViewHolderFactory via its type
     *
     * @param type the type to get the ViewHolderFactory
     * @return the fitting ViewHolderFactory
     */
    override operator fun get(type: Int): ItemVHFactory {
        // The type must be registered first, checked with has(); SparseArray returns null for an
        // unknown key.
        return typeInstances[type]
    }
}
