package app.analytics3

import app.menu.Screen

/**
 * Asks the drawer to mark the item of the screen [menuId] as selected.
 */
class MenuSelectionEvent(val menuId: Screen)
