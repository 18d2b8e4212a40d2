/*
 * Contract for building the navigation drawer menu, changing its selection and expansion, and
 * exposing the current menu as a read-only StateFlow.
 */
package drawer2

import app.menu.Screen
import drawer.DrawerItem
import kotlinx.coroutines.flow.StateFlow

interface DrawerRepository {
    suspend fun resetMenu()
    fun selectFragmentItem(fragmentNavigation: Screen)
    fun getMenuState(): StateFlow<MenuState>
    fun selectItem(drawerItem: DrawerItem<*, *>)
    fun expandItem(drawerItem: DrawerItem<*, *>?)
    suspend fun refreshMenu()
    suspend fun updateProfile()
    fun getItems(): List<DrawerItem<*, *>>
    fun getExpandedItem(): DrawerItem<*, *>?
}
