// Stand-in for com.mikepenz.fastadapter.FastAdapter (FastAdapter 5, not served by the registry): holds the rows in
// order and shows what its owner lists in `shown` (a header view or a row) in a RecyclerView, each row inflated from
// its layout and bound by the row itself; a tap on a row goes to `onClick`.
package com.mikepenz.fastadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

open class FastAdapter<Item : IItem<out RecyclerView.ViewHolder>> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items: MutableList<Item> = mutableListOf()
    var shown: List<Any> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var onClick: ((View, IItem<*>, Int) -> Unit)? = null

    override fun getItemCount() = shown.size

    override fun getItemViewType(position: Int) = (shown[position] as? IItem<*>)?.getType() ?: HEADER_TYPE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val item = shown.firstOrNull { it is IItem<*> && it.getType() == viewType } as IItem<*>?
            ?: return object : RecyclerView.ViewHolder(FrameLayout(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }) {}
        return item.getViewHolder(LayoutInflater.from(parent.context).inflate(item.getLayoutRes(), parent, false))
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val row = shown[position]) {
            is View -> (holder.itemView as ViewGroup).run {
                removeAllViews()
                (row.parent as? ViewGroup)?.removeView(row)
                addView(row)
            }
            is IItem<*> -> {
                (row as IItem<RecyclerView.ViewHolder>).bindView(holder, emptyList())
                holder.itemView.setOnClickListener { onClick?.invoke(it, row, holder.bindingAdapterPosition) }
            }
        }
    }

    private companion object {
        const val HEADER_TYPE = -1
    }
}
