/*
 * Keeps items in a mutable list and reports each change to the adapter listener in global
 * positions. previousSize is the count of items placed before this list, so the local index is the
 * global position minus previousSize. Notifications are skipped while the adapter is disabled or
 * has no listener, because getAdapter then returns null, but the list still changes.
 */
package adapter

import androidx.recyclerview.widget.RecyclerView
import core.AdapterItem
import core.DiffCallback

/**
 * This [ItemProvider] provides access to a internalList of items
 */
open class ItemList<Item : AdapterItem<out RecyclerView.ViewHolder>>(
    /**
     * Used as val
     */
    private val items: MutableList<Item> = ArrayList()
) : AbstractItemAdapter<Item>() {
    // ##################
    // ItemProvider
    // ##################
    override fun indexOfIdentifier(identifier: Long) = items.indexOfFirst { it.identifier == identifier }

    override fun clear(previousSize: Int) {
        val count = this.items.size
        this.items.clear()
        // Reports the removal of all former items, starting at previousSize, the global index of
        // this list's first item.
        getAdapter()?.onItemRangeRemoved(previousSize, count)
    }

    override fun set(items: List<Item>, previousSize: Int, diffCallback: DiffCallback?) {
        val newList = items.size
        val count = this.items.size
        // Skipped when the caller passes this same list, since clearing it first would also empty
        // the source.
        if (items !== this.items) {
            if (this.items.isNotEmpty()) {
                this.items.clear()
            }
            this.items.addAll(items)
        }

        // The given diff callback, or DEFAULT, gets the new size and the old size to work out
        // which notifications to send.
        getAdapter()?.apply {
            (diffCallback ?: DiffCallback.DEFAULT).calculate(this, newList, count, previousSize)
        }
    }

    override fun addInternal(position: Int, items: List<Item>, previousSize: Int) {
        // Example: with previousSize 5, a position of 7 inserts at local index 2.
        this.items.addAll(position - previousSize, items)
        getAdapter()?.onItemRangeInserted(position, items.size)
    }

    override fun add(items: List<Item>, previousSize: Int) {
        val count = this.items.size
        this.items.addAll(items)
        getAdapter()?.onItemRangeInserted(count + previousSize, items.size)
    }

    override fun removeRange(position: Int, itemCount: Int, previousSize: Int) {
        // Clamps the count to the items left from the start index. With 4 items, previousSize 2
        // and position 3 (local index 1), a request for 10 removes 3.
        val localPrevious = itemCount.coerceAtMost(items.size - position + previousSize)
        if (localPrevious > 0) {
            repeat(localPrevious) {
                // Removing at the same index each time deletes consecutive items, because later
                // items shift down.
                this.items.removeAt(position - previousSize)
            }
        }
        getAdapter()?.onItemRangeRemoved(position, localPrevious)
    }
    // ##################
    // ItemAdapter
    // ##################
    /**
     * @return the [Item] by a given position
     */
    override operator fun get(position: Int) = items[position]

    /**
     * @return the list of items which is active in the adapter
     */
    override fun getItems() = items

    // ##################
    // ItemProvider
    // ##################
    /**
     * @return the current size of the [items]
     */
    override fun size() = items.size
}
