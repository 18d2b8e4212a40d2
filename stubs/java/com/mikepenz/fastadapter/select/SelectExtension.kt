// Stand-in for com.mikepenz.fastadapter.select.SelectExtension (FastAdapter 5, not served by the registry).
package com.mikepenz.fastadapter.select

import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem

class SelectExtension<Item : IItem<out RecyclerView.ViewHolder>>(private val adapter: FastAdapter<Item>) {
    /** Marks the row shown at position selected and every other row unselected; fireEvent has no listener to call. */
    fun select(position: Int, fireEvent: Boolean) {
        val row = adapter.shown.getOrNull(position)
        adapter.items.forEach { item -> item.isSelected = item === row }
        adapter.notifyDataSetChanged()
    }
}

fun <Item : IItem<out RecyclerView.ViewHolder>> FastAdapter<Item>.getSelectExtension(): SelectExtension<Item> =
    SelectExtension(this)
