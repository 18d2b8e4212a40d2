/*
 * Adds EPG version checks, refresh and channel reordering, each keyed by an EPG version, to the
 * live channel sources.
 */
package app.quadezo

import app.livechannel2.LiveChannelLocalDataSource
import app.livechannel2.LiveChannelRemoteDelegate

interface EpgSource : LiveChannelRemoteDelegate, LiveChannelLocalDataSource {
    suspend fun isEpgUpToDate(epgVersion: Long): Boolean
    suspend fun refreshEpg(epgVersion: Long)
    suspend fun updateChannelOrder(pidsOrderList: List<String>, epgVersion: Long)
}
