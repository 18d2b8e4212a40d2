// Stand-in for com.mikepenz.materialdrawer.model.interfaces.IDrawerItem (MaterialDrawer 8, not served by the registry):
// a drawer row, whose sub rows show under it while it is expanded.
package com.mikepenz.materialdrawer.model.interfaces

import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.IItem

interface IDrawerItem<VH : RecyclerView.ViewHolder> : IItem<VH> {
    var isExpanded: Boolean
    val subItems: List<IDrawerItem<*>>
}
