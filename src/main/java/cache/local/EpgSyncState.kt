/*
 * Declares EPG version tracking, a data-present flag, a refresh check, a suspending refresh and a
 * version save.
 */
package cache.local

interface EpgSyncState {
    val epgVersion: Long

    suspend fun isRefreshNeeded(): Boolean

    val hasEpgData: Boolean

    suspend fun refreshEpg()

    suspend fun saveEpgVersion(epgVersion: Long): Boolean
}
