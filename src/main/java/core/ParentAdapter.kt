package core

import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter that holds items of type [Item], as handed to an item filter.
 */
interface ParentAdapter<Item : AdapterItem<out RecyclerView.ViewHolder>>
