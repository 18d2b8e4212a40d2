package core

import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps one [ViewHolderFactory] per view type.
 */
interface TypeRegistry<ItemVHFactory : ViewHolderFactory<out RecyclerView.ViewHolder>> {
    /** Registers [item] for [type] unless the type has one; true if it was added. */
    fun add(type: Int, item: ItemVHFactory): Boolean

    /** True if a factory is registered for [type]. */
    fun has(type: Int): Boolean

    /** The factory registered for [type]. */
    operator fun get(type: Int): ItemVHFactory
}
