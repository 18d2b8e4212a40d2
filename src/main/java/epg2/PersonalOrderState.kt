/*
 * States of a personal channel order update. Idle has version 0 and START; the updating state
 * carries a version and progress.
 */
package epg2

import app.util.ProgressState

sealed class PersonalOrderState(private val version: Long, val processStatus: ProgressState = ProgressState.START) {
    object IdleOrderState: PersonalOrderState(0)
    data class UpdatingPersonalLiveChannelsOrder(
        val epgVersion: Long,
        val event: ProgressState
    ) : PersonalOrderState(epgVersion, event)
}
