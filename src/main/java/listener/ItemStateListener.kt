/*
 * A callback that receives an item id, its new checked state, and whether the user made the
 * change.
 */
package listener

interface ItemStateListener {
    fun onItemStateChanged(id: Long, checked: Boolean, fromUser: Boolean)
}
