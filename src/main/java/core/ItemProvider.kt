package core

import androidx.recyclerview.widget.RecyclerView

/**
 * A list of items shown by an [AdapterListener] from a global offset, the `previousSize` of each call: the count of
 * the items shown before it.
 */
interface ItemProvider<Item : AdapterItem<out RecyclerView.ViewHolder>> {
    fun setEnabled(enabled: Boolean)
    /** The local index of the item with [identifier], or -1. */
    fun indexOfIdentifier(identifier: Long): Int
    fun clear(previousSize: Int)
    fun set(items: List<Item>, previousSize: Int, diffCallback: DiffCallback?)
    /** Inserts [items] at the global [position]. */
    fun addInternal(position: Int, items: List<Item>, previousSize: Int)
    fun add(items: List<Item>, previousSize: Int)
    /** Removes up to [itemCount] items from the global [position]. */
    fun removeRange(position: Int, itemCount: Int, previousSize: Int)
    operator fun get(position: Int): Item
    fun getItems(): MutableList<Item>
    fun size(): Int
}
