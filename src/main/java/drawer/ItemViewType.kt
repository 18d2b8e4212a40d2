/*
 * Integer view-type codes that each drawer item returns from getType.
 */
package drawer

enum class ItemViewType(val value: Int) {
    VIEW_TYPE_PRIMARY_ITEM(0),
    VIEW_TYPE_SECONDARY_ITEM(1),
    VIEW_TYPE_SEARCH(2)
}
