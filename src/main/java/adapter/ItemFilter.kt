package adapter

import androidx.recyclerview.widget.RecyclerView
import core.AdapterItem
import core.ParentAdapter

/**
 * This interfaces is the base interface for an [ItemFilter]
 *
 * @see ParentAdapter
 * @see AdapterItem
 */
fun interface ItemFilter<Item : AdapterItem<out RecyclerView.ViewHolder>> {
    /**
     * Checks the [item] at [position], found in [lastParentAdapter] at [lastParentPosition]
     *
     * @return the result of the check
     */
    fun filter(lastParentAdapter: ParentAdapter<Item>, lastParentPosition: Int, item: Item, position: Int): Boolean
}
