/*
 * Shorthand checks on the menu type, plus a one-line summary of a state that is logged on each
 * update.
 */
package drawer2

import drawer.describeItem

val MenuState.isOnlineIncomplete: Boolean
    get() = menuType == MenuType2.ONLINE_INCOMPLETE

val MenuState.isNotUnknown: Boolean
    get() = menuType != MenuType2.UNKNOWN
    
internal fun MenuState.toDebugString(): String {
    return "Menu type= $menuType items size= ${items.size} selectedItem= ${selectedItem.describeItem()} expandedItem= ${expandedItem.describeItem()} profile= ${profile?.name}"
}
