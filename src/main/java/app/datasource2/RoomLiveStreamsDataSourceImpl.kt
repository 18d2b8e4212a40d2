/*
 * Stores and reads live streams per channel through the stream DAO, mapping entities to LiveStream
 * models on reads. It also updates a stream's redirected URL together with its update time and EPG
 * version.
 */
package app.datasource2

import app.channel3.LiveStreamDao
import app.entity.LiveStreamEntity
import app.entity.LiveStreamRedirectUpdate
import mapper.toLiveStream
import cache.local.LiveStreamRepository
import com.melvero.mca.gvpclient.db.room.EPGRoomDatabase
import com.melvero.mca.gvpclient.model.app.LiveStream

class RoomLiveStreamsDataSourceImpl(
    roomDatabase: EPGRoomDatabase
) : LiveStreamRepository {

    /**
     * The stream DAO is taken from the database's categoryDao property.
     */
    private val streamDao: LiveStreamDao = roomDatabase.categoryDao

    override suspend fun getLiveStreamsOnChannel(channelId: Long): List<LiveStream> {
        return this.streamDao.getStreamsByChannel(channelId).map { it.toLiveStream() }
    }

    override suspend fun updateRedirectedUrl(liveStreamURLRedirectedUpdate: LiveStreamRedirectUpdate) {
        this.streamDao.updateRedirectedUrl(
            liveStreamURLRedirectedUpdate.streamId,
            liveStreamURLRedirectedUpdate.url,
            liveStreamURLRedirectedUpdate.updatedAt,
            liveStreamURLRedirectedUpdate.epgVersion
        )
    }

    /**
     * Always returns true after the insert; a failing insert surfaces as an exception rather than
     * false.
     */
    override suspend fun saveLiveStreams(streams: List<LiveStreamEntity>): Boolean {
        this.streamDao.insertStreams(streams)
        return true
    }

}
