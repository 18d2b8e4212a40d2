/*
 * Serves live channels from a Room database, turning stored channel rows into LiveChannel objects
 * either bare or with program schedules attached. Schedule-bearing reads go through toLiveChannels
 * and toLiveChannelWithSchedules, which load programs per channel and fill in each schedule's
 * recording state from pvrRecordings. Bare reads call the mapper extensions directly. Reads that
 * span several queries run inside a Room transaction: runInTransaction for blocking callers and
 * withTransaction for suspend ones. Writes go straight to channelDao, except
 * saveChannelsWithEpgVersion, which deletes, inserts and diffs inside one transaction.
 */
package app.datasource2

import androidx.room.withTransaction

import com.melvero.mca.gvpclient.db.room.EPGRoomDatabase
import com.melvero.mca.gvpclient.model.LiveChannelMode
import com.melvero.mca.gvpclient.model.LiveChannelMode.SUBSCRIBED_NON_PLAYABLE
import com.melvero.mca.gvpclient.model.LiveChannelMode.SUBSCRIBED_PLAYABLE
import com.melvero.mca.gvpclient.model.LiveChannelStatus
import com.melvero.mca.gvpclient.model.LiveChannelStatus.NONE
import com.melvero.mca.gvpclient.model.app.LiveChannel

import app.SessionFacade

import cache.local.LiveChannelRepository
import cache.local.PvrRecordingScheduleLocalDataSource

import entity.ChannelEntity
import entity.Program

import mapper.toBasicLiveChannel
import mapper.toChannelEntity
import mapper.toLiveChannel
import mapper.toLiveChannelList
import mapper.toLiveSchedule

/**
 * pvrRecordings is used only to fill pvrSchedule on schedules built from programs.
 */
class RoomLiveChannelDataSourceImpl(
    private val roomDatabase: EPGRoomDatabase,
    private val pvrRecordings: PvrRecordingScheduleLocalDataSource,
) : LiveChannelRepository {

    /**
     * Both DAOs are read once at construction and reused for every query.
     */
    private val channelDao = roomDatabase.channelDao
    private val programDao = roomDatabase.programDao

    private fun queryChannelsByStatus(
        liveChannelStatus: LiveChannelStatus
    ): List<LiveChannel> {
        return toLiveChannels(channelDao.getChannelsByStatus(liveChannelStatus))
    }

    /**
     * Runs two mode queries and concatenates the ids, with playable ids first and then
     * non-playable ones.
     */
    private fun querySubscribedChannelIds(): List<Long> {
        val subscribedPlayableChannels = channelDao.getChannelsByMode(SUBSCRIBED_PLAYABLE)
        val subscribedNonPlayableChannels = channelDao.getChannelsByMode(SUBSCRIBED_NON_PLAYABLE)
        return subscribedPlayableChannels.map { channel ->
            channel.id
        } + subscribedNonPlayableChannels.map { channel ->
            channel.id
        }
    }

    /**
     * Each schedule's pvrSchedule is assigned before the channel is built, so the returned channel
     * already carries recording state for every program passed in.
     */
    private fun toLiveChannelWithSchedules(
        channel: ChannelEntity,
        programs: List<Program>,
    ): LiveChannel {
        val schedules = programs.map(Program::toLiveSchedule)
        schedules.forEach { schedule ->
            schedule.pvrSchedule = this.pvrRecordings.toPvrRecordingSchedule(schedule)
        }
        return channel.toLiveChannel(schedules)
    }

    private fun queryChannelsByIds(ids: List<Long>): List<LiveChannel> {
        val entities = this.channelDao.getChannelsByIds(ids)
        return toLiveChannels(entities)
    }

    private fun querySubscribedPlayableChannels(): List<LiveChannel> {
        val entities = this.channelDao.getChannelsByMode(SUBSCRIBED_PLAYABLE)
        return toLiveChannels(entities)
    }

    /**
     * The transaction spans the channel query and every per-channel program query that
     * toLiveChannels makes.
     */
    fun getChannelsByStatusWithPrograms(liveChannelStatus: LiveChannelStatus): List<LiveChannel> {
        return roomDatabase.runInTransaction<List<LiveChannel>> {
            queryChannelsByStatus(liveChannelStatus)
        }
    }

    /**
     * A null list gives an empty result. Otherwise each channel triggers its own program query for
     * at most 2 programs upcoming from the session's current time in seconds, so 10 channels cost
     * 10 program queries.
     */
    fun toLiveChannels(channelList: List<ChannelEntity>?): List<LiveChannel> {
        return channelList?.map {
            toLiveChannelWithSchedules(
                channel = it,
                programs = programDao.getUpcomingPrograms(
                    channelId = it.id,
                    time = SessionFacade.getCurrentTimeInSeconds(),
                    limitPrograms = 2,
                ),
            )
        } ?: emptyList()
    }

    /**
     * Unlike getChannelsByStatusWithPrograms, this skips the program queries, so the returned
     * channels have no schedules.
     */
    override fun getChannelsByStatus(liveChannelStatus: LiveChannelStatus): List<LiveChannel> {
        val liveChannels = channelDao.getChannelsByStatus(liveChannelStatus)
        // No programs are loaded.
        return liveChannels.toLiveChannelList()
    }

    override fun getFavoriteChannelIds(): List<Long> {
        return roomDatabase.runInTransaction<List<Long>> {
            querySubscribedChannelIds()
        }
    }

    /**
     * Returns only channels in the two subscribed modes, mapped without programs.
     */
    override fun getAllChannels(): List<LiveChannel> {
        return channelDao.getChannelsByModes(
            modeList = listOf(
                SUBSCRIBED_PLAYABLE,
                SUBSCRIBED_NON_PLAYABLE
            )
        ).map { channelEntity ->
            channelEntity.toBasicLiveChannel()
        }
    }

    /**
     * Suspending counterpart of getChannelsByStatusWithPrograms; the blocking transaction runs
     * nested inside withTransaction.
     */
    override suspend fun getChannelsByStatusAsync(liveChannelStatus: LiveChannelStatus): List<LiveChannel> {
        return roomDatabase.withTransaction {
            getChannelsByStatusWithPrograms(
                liveChannelStatus
            )
        }
    }

    override suspend fun clearChannels(): Boolean {
        // The result is always true; failures from the DAO propagate as exceptions rather than a
        // false return.
        channelDao.resetChannels()
        return true
    }

    override suspend fun updateChannelStatus(
        channelId: Long,
        liveChannelStatus: LiveChannelStatus,
        order: Int,
    ): Boolean {
        val toString = liveChannelStatus.toString()
        channelDao.updateLiveChannelStatus(
            channelId = channelId,
            liveChannelStatus = liveChannelStatus,
            order = order
        )
        return true
    }

    override suspend fun refreshChannels(): Boolean {
        // Only rows whose status is NONE are removed; channels with any other status stay.
        channelDao.deleteChannelsByStatus(status = NONE)
        return true
    }

    /**
     * If no subscribed playable channel comes back with schedules, the result of getChannelsByMode
     * for the same mode is returned instead, mapped without programs.
     */
    override suspend fun getChannelList(): List<LiveChannel> {
        return roomDatabase.withTransaction {
            getSubscribedPlayableChannels()
                .ifEmpty { getChannelsByMode(SUBSCRIBED_PLAYABLE) }
        }
    }

    override suspend fun saveChannelsWithEpgVersion(
        channels: List<LiveChannel>,
        epgVersion: Long,
    ): List<LiveChannel> {
        val channelIds = channels.map { it.id }.toString()
        return roomDatabase.withTransaction {
            // Passing false includes NON_SUBSCRIBED channels, so those ids can also be deleted
            // below when missing from the new list.
            val existingFavoriteChannelIds = getSubscribedChannelIds(false)
            val newChannelIds = channels.map { it.id }

            // Delete channels not in new channel list
            val channelIdsToDelete = existingFavoriteChannelIds.filterNot { newChannelIds.contains(it) }
            channelDao.deleteChannels(channelIdsToDelete)

            // Insert channels in bulk
            channelDao.insertChannels(channels.map { it.toChannelEntity(epgVersion) })

            // Returns only channels whose ids were not stored before. For example, with stored ids
            // 1, 2, 3 and incoming 2, 3, 4: id 1 is deleted, 2, 3 and 4 are inserted, and only
            // channel 4 is returned.
            channels.filterNot { channel ->
                existingFavoriteChannelIds.contains(channel.id)
            }
        }
    }


    /**
     * Ids whose channel is not in a subscribed mode are silently dropped, and each remaining
     * channel gets every program the DAO finds between from and to.
     */
    override suspend fun getChannelsInTimeRange(
        channelIds: List<Long>,
        from: Long,
        to: Long,
    ): List<LiveChannel> {
        return roomDatabase.withTransaction {
            channelDao.getChannelsByIdsAndModes(
                channelsId = channelIds,
                modeList = listOf(SUBSCRIBED_PLAYABLE, SUBSCRIBED_NON_PLAYABLE)
            ).map { channel ->
                toLiveChannelWithSchedules(
                    channel = channel,
                    programs = programDao.getChannelPrograms(
                        channelId = channel.id,
                        startTime = from,
                        endTime = to,
                    ),
                )
            }
        }
    }

    override fun getChannelIdsByOffer(commercialOffer: String?): List<Long> {
        // Only the part before the first "|" is used as the package id. For example, "A|B" looks
        // up "A", and a string with no "|" is used whole. A null offer yields an empty list.
        val pckId = commercialOffer?.split("|")?.getOrNull(0)
        return if (pckId != null) {
            channelDao.getChannelsByOffer(pckId)
                .map { channelEntity -> channelEntity.id }
        } else {
            emptyList()
        }
    }

    override suspend fun getChannelWithPrograms(
        channelId: Long,
        withProgramsNowAndUpcoming: Boolean,
    ): LiveChannel? {
        // The true branch reuses the schedule-loading path and takes the first match, giving null
        // when the id is unknown. The false branch returns a bare channel or null.
        return if (withProgramsNowAndUpcoming) {
            getChannelsByIds(listOf(channelId), true)?.firstOrNull()
        } else {
            channelDao.getChannelById(channelId)?.let { it.toBasicLiveChannel() }
        }
    }

    override suspend fun getChannelsByMode(channelMode: LiveChannelMode): List<LiveChannel> {
        return channelDao.getChannelsByMode(channelMode).map { channelEntity ->
            channelEntity.toBasicLiveChannel()
        }
    }

    override suspend fun updateChannelOrder(channelId: Long, channelOrder: Int): Boolean {
        channelDao.updateChannelOrder(channelId, channelOrder)
        return true
    }

    override fun getChannelsByIds(
        channelIdList: List<Long>,
        withNowAndUpcomingPrograms: Boolean,
    ): List<LiveChannel> {
        // True loads up to two upcoming programs per channel inside a transaction; false maps the
        // rows with no programs.
        return if (withNowAndUpcomingPrograms) {
            roomDatabase.runInTransaction<List<LiveChannel>> { queryChannelsByIds(channelIdList) }
        } else {
            val channelsByIds = channelDao.getChannelsByIds(channelIdList)
            channelsByIds.toLiveChannelList()
        }
    }

    /**
     * Despite the name, the false branch also returns NON_SUBSCRIBED ids alongside both subscribed
     * modes.
     */
    fun getSubscribedChannelIds(onlyPlayable: Boolean): List<Long> {
        return if (onlyPlayable) {
            this.channelDao.getChannelIdsByModes(listOf(SUBSCRIBED_PLAYABLE))
        } else {
            this.channelDao.getChannelIdsByModes(
                modeList = listOf(
                    SUBSCRIBED_PLAYABLE,
                    SUBSCRIBED_NON_PLAYABLE,
                    LiveChannelMode.NON_SUBSCRIBED,
                )
            )
        }
    }

    /**
     * Wrapped in a transaction so the mode query and the per-channel program queries run together.
     */
    fun getSubscribedPlayableChannels(): List<LiveChannel> {
        return roomDatabase.runInTransaction<List<LiveChannel>> {
            querySubscribedPlayableChannels()
        }
    }
}
