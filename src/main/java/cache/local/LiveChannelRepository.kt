/*
 * Declares the contract for reading and changing stored live channels. Lookups work by status,
 * mode, offer, ids or time range, and writes update status or order, save channels under an EPG
 * version, refresh or clear. getChannelsByStatus has both a blocking and a suspending form. Clear,
 * refresh and the status and order updates return a Boolean.
 */
package cache.local

import com.melvero.mca.gvpclient.model.LiveChannelMode
import com.melvero.mca.gvpclient.model.LiveChannelStatus
import com.melvero.mca.gvpclient.model.app.LiveChannel

interface LiveChannelRepository {

    fun getChannelsByStatus(liveChannelStatus: LiveChannelStatus): List<LiveChannel>
    /**
     * Suspending counterpart of getChannelsByStatus, with the same parameter and result type.
     */
    suspend fun getChannelsByStatusAsync(liveChannelStatus: LiveChannelStatus): List<LiveChannel>
    /**
     * The result is nullable, so callers must handle null.
     */
    suspend fun getChannelWithPrograms(channelId: Long, withProgramsNowAndUpcoming: Boolean): LiveChannel?
    suspend fun clearChannels(): Boolean
    suspend fun updateChannelStatus(channelId: Long, liveChannelStatus: LiveChannelStatus, order: Int): Boolean
    suspend fun refreshChannels(): Boolean
    fun getFavoriteChannelIds(): List<Long>
    fun getAllChannels(): List<LiveChannel>
    suspend fun getChannelList(): List<LiveChannel>
    /**
     * Returns a list of channels, not a Boolean like the other writes.
     */
    suspend fun saveChannelsWithEpgVersion(channels: List<LiveChannel>, epgVersion: Long): List<LiveChannel>
    suspend fun getChannelsInTimeRange(channelIds: List<Long>, startTime: Long, endTime: Long): List<LiveChannel>
    /**
     * Accepts a null offer.
     */
    fun getChannelIdsByOffer(commercialOffer: String?): List<Long>
    suspend fun getChannelsByMode(channelMode: LiveChannelMode): List<LiveChannel>
    suspend fun updateChannelOrder(channelId: Long, channelOrder: Int): Boolean
    /**
     * Blocking, while the single-channel lookup with programs, getChannelWithPrograms, suspends.
     */
    fun getChannelsByIds(channelIdList: List<Long>, withNowAndUpcomingPrograms: Boolean): List<LiveChannel>
}
