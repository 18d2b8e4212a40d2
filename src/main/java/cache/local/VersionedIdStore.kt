package cache.local

/**
 * Id list stored together with a version, where isValid reports whether it may be used.
 */
interface VersionedIdStore {
    fun put(version: Long, ids: List<Long>)

    fun getIds(): List<Long>

    val version: Long

    val isValid: Boolean

    fun reset()
}
