// Stand-in for com.mikepenz.fastadapter.IItem (FastAdapter 5, not served by the registry): an adapter row.
package com.mikepenz.fastadapter

import androidx.recyclerview.widget.RecyclerView

interface IItem<VH : RecyclerView.ViewHolder> {
    var isSelected: Boolean
}
