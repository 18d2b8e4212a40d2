/*
 * Contract for a factory that builds an adapter of type T from an optional FastAdapter and exposes
 * T's class as its registry key.
 */
package app.fastadapter

import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.IItem

interface ItemFactory<T : IAdapter<out IItem<out RecyclerView.ViewHolder>>> {
    val itemClass: Class<T>

    fun createItem(fastAdapter: FastAdapter<out IItem<out RecyclerView.ViewHolder>>?): T
}
