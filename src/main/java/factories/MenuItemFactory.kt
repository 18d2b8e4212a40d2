package factories

import androidx.recyclerview.widget.RecyclerView
import drawer.DrawerItem

/**
 * Builds the texts of drawer rows.
 */
object MenuItemFactory {
    /** Gives [item] the shown name [title] and returns it. */
    fun <T, VH : RecyclerView.ViewHolder> withTitle(item: DrawerItem<T, VH>, title: String?): DrawerItem<T, VH> =
        item.apply { name = title }
}
