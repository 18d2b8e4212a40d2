/*
 * Specializes the generic update and insert contract for Item, and adds deletion by id, bulk
 * deletion and an ordered listing.
 */
package dao

import entity.Item

interface ItemDao : BaseDao<Item> {
    fun deleteById(id: Long)

    fun deleteAll()

    /**
     * When no order is passed, the fixed default string is used.
     */
    fun fetchItems(order: String = "created_dateD2p"): List<Item>
}
