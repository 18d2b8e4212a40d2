/*
 * Declares the suspend operations a live-channel player adds on top of FullPlayerActions:
 * selecting or switching channels (the direction is optional on selection and required on moves
 * and switches), refreshing the schedule and live state, resuming, and handling loaded channels
 * and line-up updates.
 */
package player.live

import com.melvero.mca.gvpclient.model.app.LineUpItem
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.PlayableItem
import player.control.FullPlayerActions

/**
 * Contract for the live-channel player.
 */
interface LiveChannelController : FullPlayerActions {
    suspend fun onChannelSelected(playableItem: PlayableItem, direction: String? = null)
    suspend fun updateSchedule(forceUpdated: Boolean = false)
    suspend fun onItemMoved(playableItem: PlayableItem, direction: String)
    suspend fun resumePlayerController()
    suspend fun onChannelsLoaded(liveChannels: List<LiveChannel>)
    suspend fun refreshLiveState()
    suspend fun onPlayerStopped()
    suspend fun onLineUpUpdated(liveChannels: List<LineUpItem>)
    suspend fun onItemSwitched(playableItem: PlayableItem, direction: String)
}
