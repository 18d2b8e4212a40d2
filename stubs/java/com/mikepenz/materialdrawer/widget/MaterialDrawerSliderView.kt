// Stand-in for com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView (MaterialDrawer 8, not served by the
// registry): keeps the drawer rows in its adapter and the settings and listener it is given; the drawer itself is
// not drawn (its list stays empty). Selecting a row by position reports it to the listener, as a tap does.
package com.mikepenz.materialdrawer.widget

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem

class MaterialDrawerSliderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    val adapter: FastAdapter<IDrawerItem<*>> = FastAdapter()
    val recyclerView: RecyclerView = RecyclerView(context).also { addView(it) }
    var customWidth: Int? = null
    var headerDivider: Boolean = true
    var headerPadding: Boolean = true
    var hasStableIds: Boolean = false
    var headerView: View? = null
    private var stickyHeader: View? = null
    private var itemClickListener: ((View?, IDrawerItem<*>, Int) -> Boolean)? = null

    fun setSavedInstance(savedInstance: Bundle?) {}

    fun setStickyHeaderView(view: View?) {
        stickyHeader = view
    }

    fun setOnDrawerItemClickListener(listener: (View?, IDrawerItem<*>, Int) -> Boolean) {
        itemClickListener = listener
    }

    fun setSelectionAtPosition(position: Int, fireOnClick: Boolean = true): Boolean {
        val item = adapter.items.getOrNull(position) ?: return false
        adapter.items.forEach { it.isSelected = it === item }
        if (fireOnClick) itemClickListener?.invoke(null, item, position)
        return true
    }
}
