/*
 * Serves live channels and a per-profile last-played list from the Room database. Channel reads go
 * through the channel DAO and are mapped to LiveChannel models. The two suspend methods touch only
 * the last-played DAO: one clears a profile's rows and the other records a channel inside a
 * transaction.
 */
package app.datasource2

import androidx.room.withTransaction
import app.channel3.LiveChannelDao
import app.channel3.LiveChannelLastPlayedDao
import app.entity.ChannelLastPlayedEntity
import mapper.toLiveChannel
import cache.local.LiveChannelLocalDataSource
import cache.local.LiveChannelRepository
import com.melvero.mca.gvpclient.db.room.EPGRoomDatabase
import com.melvero.mca.gvpclient.model.app.LiveChannel
import org.koin.core.KoinComponent
import org.koin.core.get

class RoomLiveChannelLastPlayedDataSourceImpl(
    roomDatabase: EPGRoomDatabase
) : LiveChannelLocalDataSource, KoinComponent {

    private val database = roomDatabase
    private val lastPlayedDao: LiveChannelLastPlayedDao = roomDatabase.streamDao
    private val channelDao: LiveChannelDao = roomDatabase.channelDao
    private val serviceLazy = lazy(LazyThreadSafetyMode.NONE) { get<LiveChannelRepository>() }

    override fun getLiveChannels(profileId: String): List<LiveChannel> {
        return this.channelDao.getChannelsByProfile(profileId).map { it.toLiveChannel() }
    }

    /**
     * Only the profile's last-played rows are removed here; the channel table is left untouched.
     */
    override suspend fun refreshLiveChannels(profileId: String) {
        this.lastPlayedDao.deleteLastPlayedByProfile(profileId)
    }

    override suspend fun hasChannel(channelId: Long, profileId: String): Boolean {
        // Reading the profile's existing rows, writing each one back and then inserting the new
        // entry all happen in one transaction, so the last-played table never shows a partial
        // update; how duplicates are handled is up to the DAO's insert.
        this.database.withTransaction {
            val recentChannels = this@RoomLiveChannelLastPlayedDataSourceImpl.lastPlayedDao
                .getLastPlayedByProfile(profileId)
            recentChannels.forEach { entry ->
                this@RoomLiveChannelLastPlayedDataSourceImpl.lastPlayedDao.insertLastPlayed(entry)
            }
            this@RoomLiveChannelLastPlayedDataSourceImpl.lastPlayedDao.insertLastPlayed(
                ChannelLastPlayedEntity(
                    profileId = profileId,
                    channelId = channelId
                )
            )
        }
        // Always true once the transaction completes; a failure inside it propagates as an
        // exception instead of returning false.
        return true
    }

}
