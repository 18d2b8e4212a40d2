/*
 * The three dialog states: loading, one playable item, or a live channel with its schedule.
 */
package metadata

import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.PlayableItem

sealed class ViewState {
    object LoadingState : ViewState()
    class ItemState(val playableItem: PlayableItem) : ViewState()
    class LiveState(
        val liveChannel: LiveChannel,
        val liveSchedule: LiveSchedule
    ) : ViewState()
}
