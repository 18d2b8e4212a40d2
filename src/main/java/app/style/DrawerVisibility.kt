/*
 * Reads a category's hidden flag from a shared map; a missing or non-Boolean entry counts as
 * false.
 */
package app.style

import app.drawer.ContentCategory

// Flags stored per item
private val states = mutableMapOf<Any, Any>()

fun <T : ContentCategory<*>> T.hiddenInMiniDrawer(): Boolean =
    states[this] as? Boolean ?: false
