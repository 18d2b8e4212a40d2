/*
 * Declares a generic contract for any entity type T, where update returns an Int and insert
 * returns a Long.
 */
package dao

interface BaseDao<T> {
    fun update(item: T): Int

    fun insert(item: T): Long
}
