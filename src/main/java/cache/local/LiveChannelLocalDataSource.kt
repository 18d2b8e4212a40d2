/*
 * Declares per-profile live channel access: a plain read, plus a suspending refresh and a
 * suspending check for a channel id.
 */
package cache.local

import com.melvero.mca.gvpclient.model.app.LiveChannel

internal interface LiveChannelLocalDataSource {
    fun getLiveChannels(profileId: String): List<LiveChannel>

    suspend fun refreshLiveChannels(profileId: String)

    suspend fun hasChannel(channelId: Long, profileId: String): Boolean
}
