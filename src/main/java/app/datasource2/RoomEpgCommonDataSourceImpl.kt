/*
 * Implements EpgSyncState on an EPG Room database through DAO references taken once at
 * construction. Two methods group several DAO deletions in one Room transaction, so either every
 * step commits or, if one throws, none does.
 */
package app.datasource2

import androidx.room.withTransaction
import cache.local.EpgSyncState
import com.melvero.mca.gvpclient.db.room.EPGRoomDatabase

class RoomEpgCommonDataSourceImpl(
    private val roomDatabase: EPGRoomDatabase,
) :  EpgSyncState {

    companion object
    private val versionDao = roomDatabase.channelDao
    private val scheduleDao = roomDatabase.programDao
    private val programDao = roomDatabase.categoryDao
    private val sourceDao = roomDatabase.favoriteDao
    private val transactionHelper = roomDatabase.streamDao

    /**
     * A null result from the DAO reads as version 0.
     */
    override val epgVersion: Long
        get() = versionDao.getLatestChannelId() ?: 0

    /**
     * Returns true whenever the transaction commits; a failing step throws instead of returning
     * false.
     */
    override suspend fun saveEpgVersion(version: Long): Boolean =
        roomDatabase.withTransaction {
            versionDao.deleteChannelsNotInVersion(version)
            scheduleDao.deleteOutdatedPrograms(version)
            programDao.deleteOutdatedStreams(version)
            sourceDao.clearPaginatedRequests()
            return@withTransaction true
        }

    override suspend fun refreshEpg() {
        transactionHelper.clearLastPlayed()
    }

    override suspend fun isRefreshNeeded(): Boolean =
        roomDatabase.withTransaction {
            versionDao.deleteAllChannels()
            scheduleDao.clearPrograms()
            programDao.clearStreams()
            sourceDao.clearPaginatedRequests()
            return@withTransaction true
        }

    /**
     * Queried on every read, true once at least one active channel id is stored.
     */
    override val hasEpgData: Boolean
        get() = versionDao.getChannelIdsByActive(true).isNotEmpty()
}
