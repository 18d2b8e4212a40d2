/*
 * Declares suspending save, read and clear of nullable user timestamps, plus a sync-timestamp
 * read.
 */
package cache.local

import com.melvero.mca.gvpclient.model.UserTimestamps

interface UserTimestampsStore {
    suspend fun clearTimestamps()

    suspend fun saveTimestamps(userTimestamps: UserTimestamps?)

    suspend fun getTimestamps(): UserTimestamps?

    suspend fun getSyncTimestamp(): Long
}
