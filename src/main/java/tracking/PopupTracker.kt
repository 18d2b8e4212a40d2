package tracking

/**
 * The popup a playlist screen shows when tagging an item (favourite, follow) fails.
 */
interface PopupTracker {
    fun show()
}
