package drawer

import app.menu.Screen

/**
 * Finds the [DrawerItem] associated with a given [fragmentNavigation], looking also
 * into the sub items of each [PrimaryItem]
 *
 * @receiver The [DrawerItem]s to be iterated
 * @param fragmentNavigation The navigation target associated with the drawer item
 *
 * @return The [DrawerItem] associated with the [fragmentNavigation], or
 * null if not found
 */
fun List<DrawerItem<*, *>>?.findItemByTarget(
    fragmentNavigation: Screen,
): DrawerItem<*, *>? {
    // A null list gives null. Only one level of sub items is searched. A primary item whose own
    // target matches wins over its sub items.
    this?.let {
        for (drawerItem in it) {
            if (drawerItem.getTarget() == fragmentNavigation) return drawerItem
            if (drawerItem is PrimaryItem) {
                drawerItem.subItems.let {
                    if (it.isNotEmpty()) {
                        for (secondaryItem in it) {
                            // Sub items that are not DrawerItems are skipped.
                            if (secondaryItem is DrawerItem<*, *> && secondaryItem.getTarget() == fragmentNavigation) {
                                return secondaryItem
                            }
                        }
                    }
                }
            }
        }
    }
    return null
}


fun DrawerItem<*, *>?.describeItem(): String {
    val clazz = this?.getTargetClass()?.simpleName

    return this?.let {
        "[DrawerItem clazz: $clazz target: ${it.getTarget()} selected:${it.isSelected} expanded:${it.isExpanded}]"
    } ?: "null"
}

fun List<DrawerItem<*, *>>?.describeItems(): String {
    // Each description is prefixed with a space, so a non-empty result starts with one. A null or
    // empty list gives "".
    var text=""

    this?.forEach {
        text = "$text ${it.describeItem()}"
    }

    return text
}
