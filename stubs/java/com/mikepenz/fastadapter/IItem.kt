// Stand-in for com.mikepenz.fastadapter.IItem (FastAdapter, not served by the registry): an adapter row, which names
// its view type and layout, makes the holder of its inflated layout and binds itself to it.
package com.mikepenz.fastadapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

interface IItem<VH : RecyclerView.ViewHolder> {
    var isSelected: Boolean

    fun getType(): Int

    fun getLayoutRes(): Int

    fun getViewHolder(v: View): VH

    fun bindView(holder: VH, payloads: List<Any>)
}
