/*
 * Declares a list of Long ids stored with a version, a validity check and a reset.
 */
package cache.local

interface VersionedIdStore {
    fun put(version: Long, ids: List<Long>)

    fun getIds(): List<Long>

    fun getVersion(): Long

    fun isValid(): Boolean

    fun reset()
}
