package core

import androidx.recyclerview.widget.RecyclerView

/**
 * The adapter that shows the items of its item lists: it is told of their changes, and finds a row's position
 * and item. It tags each row's item view with itself under [ItemTags.ITEM_TAG].
 */
interface AdapterListener<Item : AdapterItem<out RecyclerView.ViewHolder>> {
    fun onItemRangeInserted(position: Int, itemCount: Int)
    fun onItemRangeRemoved(position: Int, itemCount: Int)
    fun onItemRangeChanged(position: Int, itemCount: Int)

    /** The global adapter position of [holder], or [RecyclerView.NO_POSITION]. */
    fun positionOf(holder: RecyclerView.ViewHolder): Int

    /** The item at the global [position], or null if there is none. */
    fun getItem(position: Int): Item?

    companion object {
        /**
         * The item bound to [holder], read through the adapter tagged on its item view; null without a tag or a
         * position.
         */
        @Suppress("UNCHECKED_CAST")
        fun <Item : AdapterItem<out RecyclerView.ViewHolder>> getItem(holder: RecyclerView.ViewHolder): Item? {
            val adapter = holder.itemView.getTag(ItemTags.ITEM_TAG) as? AdapterListener<Item> ?: return null
            val position = adapter.positionOf(holder)
            return if (position != RecyclerView.NO_POSITION) adapter.getItem(position) else null
        }
    }
}
