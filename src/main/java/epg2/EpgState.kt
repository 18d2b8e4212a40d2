/*
 * Defines the stages of an EPG refresh. Each stage carries the live channel list, an EPG version
 * and a progress status. Idle starts with an empty list, version 0 and START.
 */
package epg2

import app.util.ProgressState
import com.melvero.mca.gvpclient.model.app.LiveChannel

sealed class EpgState(val channels: List<LiveChannel> = listOf(), val version: Long, val processStatus: ProgressState = ProgressState.START) {
    object IdleEpgState: EpgState(version = 0)
    data class UpdatingLiveChannels(private val liveChannels: List<LiveChannel>, private val epgVersion: Long, private val event: ProgressState): EpgState(liveChannels, epgVersion, event)
    data class UpdatingLiveStreams(private val liveChannels: List<LiveChannel>, private val epgVersion: Long, private val event: ProgressState): EpgState(liveChannels, epgVersion, event)
    data class UpdatingLiveSchedulesAtStartTime(private val liveChannels: List<LiveChannel>, private val epgVersion: Long, private val event: ProgressState): EpgState(liveChannels, epgVersion, event)
    /**
     * Only this stage exposes its event publicly, because isEnded reads it to detect a finished
     * refresh.
     */
    data class UpdatingLiveSchedulesToday(private val liveChannels: List<LiveChannel>, private val epgVersion: Long, val event: ProgressState): EpgState(liveChannels, epgVersion, event)
    /**
     * Always reports END, but isEnded returns false for it.
     */
    data class Updated(private val liveChannels: List<LiveChannel>, private val epgVersion: Long): EpgState(liveChannels, epgVersion, ProgressState.END)
}
