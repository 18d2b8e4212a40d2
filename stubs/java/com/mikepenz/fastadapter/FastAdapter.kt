// Stand-in for com.mikepenz.fastadapter.FastAdapter (FastAdapter 5, not served by the registry): holds the rows
// in order; it renders nothing.
package com.mikepenz.fastadapter

import androidx.recyclerview.widget.RecyclerView

open class FastAdapter<Item : IItem<out RecyclerView.ViewHolder>> {
    val items: MutableList<Item> = mutableListOf()
}
