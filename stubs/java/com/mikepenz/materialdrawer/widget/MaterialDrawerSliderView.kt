// Stand-in for com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView (MaterialDrawer 8, not served by the
// registry): a vertical list of the header view (the list's first position) and the drawer rows, each expanded row
// followed by its sub rows, and the settings and listener it is given. A tap on a row with sub rows opens or closes
// them; each tap is reported to the listener.
package com.mikepenz.materialdrawer.widget

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem

class MaterialDrawerSliderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    val adapter: FastAdapter<IDrawerItem<*>> = FastAdapter<IDrawerItem<*>>().also { it.onClick = ::onRowClick }
    val recyclerView: RecyclerView = RecyclerView(context).also {
        it.layoutManager = LinearLayoutManager(context)
        it.adapter = adapter
        addView(it)
    }
    var customWidth: Int? = null
    var headerDivider: Boolean = true
    var headerPadding: Boolean = true
    var hasStableIds: Boolean = false
    var headerView: View? = null
        set(value) {
            field = value
            showRows()
        }
    private var stickyHeader: View? = null
    private var itemClickListener: ((View?, IDrawerItem<*>, Int) -> Boolean)? = null

    fun setSavedInstance(savedInstance: Bundle?) {}

    fun setStickyHeaderView(view: View?) {
        stickyHeader = view
    }

    fun setOnDrawerItemClickListener(listener: (View?, IDrawerItem<*>, Int) -> Boolean) {
        itemClickListener = listener
    }

    internal fun showRows() {
        adapter.shown = listOfNotNull<Any>(headerView) +
            adapter.items.flatMap { item -> listOf(item) + if (item.isExpanded) item.subItems else emptyList() }
    }

    private fun onRowClick(view: View, row: IItem<*>, position: Int) {
        val item = row as IDrawerItem<*>
        if (item.subItems.isNotEmpty()) {
            item.isExpanded = !item.isExpanded
            showRows()
        }
        itemClickListener?.invoke(view, item, position)
    }
}
