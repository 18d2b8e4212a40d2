/*
 * Declares storage operations for live channels held as ChannelEntity rows, which callers look up
 * by id, mode, status, active flag, offer or profile. Callers also change a channel's status, mode
 * and order, and delete channels by status, by id, by EPG version or all at once. Some calls are
 * suspend functions and the rest are plain functions.
 */
package app.channel3

import entity.ChannelEntity
import com.melvero.mca.gvpclient.model.LiveChannelMode
import com.melvero.mca.gvpclient.model.LiveChannelStatus

interface LiveChannelDao {
    suspend fun insertChannels(liveChannels: List<ChannelEntity>): List<Long>

    fun getChannelsByModes(modeList: List<LiveChannelMode>): List<ChannelEntity>

    /**
     * Leaving out mode stores SUBSCRIBED_PLAYABLE, so a caller that only means to change status
     * and order still sets the mode.
     */
    suspend fun updateLiveChannelStatus(
        channelId: Long,
        liveChannelStatus: LiveChannelStatus,
        order: Int,
        mode: LiveChannelMode = LiveChannelMode.SUBSCRIBED_PLAYABLE,
    )

    fun updateChannelOrder(
        channelId: Long,
        order: Int,
    )

    fun deleteChannelsByStatus(status: LiveChannelStatus)

    fun resetChannels()

    fun getLatestChannelId(): Long?

    suspend fun deleteChannelsNotInVersion(epgVersion: Long)

    fun getChannelsByIds(channelIdList: List<Long>): List<ChannelEntity>

    suspend fun getChannelsByIdsAndModes(
        channelsId: List<Long>,
        modeList: List<LiveChannelMode>,
    ): List<ChannelEntity>

    fun getChannelsByMode(mode: LiveChannelMode): List<ChannelEntity>

    fun getChannelIdsByModes(modeList: List<LiveChannelMode>): List<Long>

    fun getChannelIdsByActive(isActive: Boolean): List<Long>

    fun getChannelsByStatus(liveChannelStatus: LiveChannelStatus): List<ChannelEntity>

    fun getChannelById(channelId: Long): ChannelEntity

    fun getChannelsByOffer(commercialOfferId: String): List<ChannelEntity>

    suspend fun deleteAllChannels()

    fun deleteChannels(channelIds: List<Long>)

    fun getChannelsByProfile(profileId: String): List<ChannelEntity>
}
