/*
 * States of a personal live channel update. Idle has version 0 and START; the updating state
 * carries a version and progress.
 */
package epg2

import app.util.ProgressState

sealed class PersonalLiveChannelsState(private val version: Long, val processStatus: ProgressState = ProgressState.START) {
    object IdleState : PersonalLiveChannelsState(0)
    data class UpdatingPersonalLiveChannels(
        val epgVersion: Long,
        val event: ProgressState
    ) : PersonalLiveChannelsState(epgVersion, event)
}
