/*
 * Drawer contents state: either items to show, with an optional profile and selected item, or
 * idle.
 */
package app.drawer

import com.melvero.mca.gvpclient.model.app.Profile
import drawer.DrawerItem

sealed class ContentsState {

    data class ShowContents(
        val items: List<DrawerItem<*, *>>,
        val profile: Profile?,
        val selectedItem: DrawerItem<*, *>?
    ) : ContentsState()

    object ContentsIdle : ContentsState()
}
