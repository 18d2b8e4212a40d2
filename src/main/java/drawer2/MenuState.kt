/*
 * Immutable snapshot of the drawer: its menu type, entries, current selection and expansion, and
 * the profile.
 */
package drawer2

import com.melvero.mca.gvpclient.model.app.Profile
import drawer.DrawerItem

data class MenuState(
    val menuType: MenuType2,
    val items: List<DrawerItem<*, *>>,
    val selectedItem: DrawerItem<*, *>?,
    val expandedItem: DrawerItem<*, *>?,
    val profile: Profile? = null
)
