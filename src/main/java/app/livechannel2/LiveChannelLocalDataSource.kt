/*
 * Declares the storage contract for live channels: clearing, deleting, reordering, saving and
 * querying them by id, visibility, favorite flag, status, mode or time window. Most operations are
 * suspend functions. A few have Callback twins that take a ResultListener and a CoroutineScope,
 * for callers that are not inside coroutines.
 */
package app.livechannel2

import com.melvero.mca.gvpclient.model.LiveChannelMode
import com.melvero.mca.gvpclient.model.LiveChannelStatus
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.PersonalLiveChannelContents
import app.res.ResultListener
import kotlinx.coroutines.CoroutineScope

/**
 * Represents a local source of channel data
 */
interface LiveChannelLocalDataSource {

    /**
     * Callback form of clearing the channels: the Boolean result goes to the listener instead of
     * being returned, and the caller supplies the scope.
     */
    fun clearChannelsCallback( callback: ResultListener<Boolean>, scope: CoroutineScope )

    suspend fun clearAllChannels() : Boolean

    suspend fun updateChannelOrder( id: Long, chanelOrder: Int )

    suspend fun deleteChannel( channelId: Long ) : Boolean

    suspend fun deleteChannelsByIds( channels: List<Long> ) : List<Long>

    suspend fun deleteChannelsForProfile( profileId: String )

    suspend fun hasChannels() : Boolean

    /**
     * Both save calls carry an epgVersion alongside the channels. The list form returns
     * LiveChannel objects rather than a single Boolean.
     */
    suspend fun saveChannel( channel: LiveChannel, epgVersion: Long ) : Boolean

    suspend fun filterExistingChannelIds(channels: List<Long>) : List<Long>

    suspend fun saveChannels( channels: List<LiveChannel>, epgVersion: Long ) : List<LiveChannel>

    suspend fun savePersonalContents( personalLiveChannelContents: PersonalLiveChannelContents ) : Boolean

    suspend fun getChannelIds(): List<Long>

    fun getChannelIdsCallback( callback: ResultListener<List<Long>>, scope: CoroutineScope )

    suspend fun getAllChannels() : List<LiveChannel>

    suspend fun getVisibleChannels(): List<LiveChannel>

    suspend fun getFavoriteChannels(): List<LiveChannel>

    suspend fun getChannelsByLiveStatus(liveChannelStatus: LiveChannelStatus): List<LiveChannel>

    suspend fun getChannelsByMode(channelMode: LiveChannelMode): List<LiveChannel>

    suspend fun getChannelsByStatus(liveChannelStatus: LiveChannelStatus): List<LiveChannel>

    /**
     * Program data is only asked for when the flag is set. Both the single lookup and the list
     * lookup default it to false.
     */
    suspend fun selectLiveChannelListById(channelIdList: List<Long>, withNowAndUpcomingPrograms: Boolean = false): List<LiveChannel>

    suspend fun selectLiveChannelById( channelId: Long, withProgramsNowAndUpcoming: Boolean = false ) : LiveChannel?

    fun selectLiveChannelByIdCallback( channelId: Long, withNowAndUpcomingPrograms: Boolean, callback: ResultListener<LiveChannel?>, scope: CoroutineScope )

    suspend fun selectLiveChannelsByIdsAndTime(channelIdS: List<Long>, startTime: Long, endTime: Long): List<LiveChannel>
}
