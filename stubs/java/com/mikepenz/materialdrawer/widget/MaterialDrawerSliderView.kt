// Stand-in for com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView (MaterialDrawer 8, not served by the
// registry): keeps the drawer rows in its adapter; the drawer itself is not drawn.
package com.mikepenz.materialdrawer.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem

class MaterialDrawerSliderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    val adapter: FastAdapter<IDrawerItem<*>> = FastAdapter()
}
