// Stand-in for com.mikepenz.materialdrawer.util.addItems and setItems (MaterialDrawer 8, not served by the registry).
package com.mikepenz.materialdrawer.util

import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView

fun MaterialDrawerSliderView.addItems(vararg drawerItems: IDrawerItem<*>) {
    adapter.items.addAll(drawerItems)
    showRows()
}

fun MaterialDrawerSliderView.setItems(vararg drawerItems: IDrawerItem<*>) {
    adapter.items.clear()
    adapter.items.addAll(drawerItems)
    showRows()
}
