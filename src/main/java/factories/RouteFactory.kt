package factories

import androidx.recyclerview.widget.RecyclerView
import drawer.DrawerItem

/**
 * Builds drawer rows for navigation routes.
 */
object RouteFactory {
    /** Gives [item] the route [id] as its identifier and returns it. */
    fun <T, VH : RecyclerView.ViewHolder> withId(item: DrawerItem<T, VH>, id: Long): DrawerItem<T, VH> =
        item.apply { identifier = id }
}
