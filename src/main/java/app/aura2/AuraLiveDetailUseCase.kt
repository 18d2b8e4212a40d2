/*
 * Declares the suspending contract that maps a live schedule entry to a channel state.
 */
package app.aura2

import com.melvero.mca.gvpclient.model.app.LiveSchedule
import app.state2.LiveChannelItem

interface AuraLiveDetailUseCase {
  suspend operator fun invoke(liveSchedule: LiveSchedule): LiveChannelItem
}
