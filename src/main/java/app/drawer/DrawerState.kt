/*
 * Lists the states the drawer can report; only ItemOpened carries data (the item being opened),
 * the rest are singletons.
 */
package app.drawer

import drawer.DrawerItem

sealed class DrawerState {
    class ItemOpened(val drawerItem: DrawerItem<*, *>) : DrawerState()
    object Selected : DrawerState()
    object LoggedOut : DrawerState()
    object HomeShown : DrawerState()
    object Refreshed : DrawerState()
    object Dismissed : DrawerState()
    object Idle : DrawerState()
    object Reset : DrawerState()
}
