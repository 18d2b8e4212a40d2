/*
 * Contract for a player surface: start a PlayableItem, resume, pause or stop it, show loading or
 * error states, switch mode per StreamType2, show a live schedule with a selected line-up item,
 * and hide the controls.
 */
package app.player3

import com.melvero.mca.gvpclient.model.app.LineUpItem
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.PlayableItem
import playback.StreamType2

interface PlayerControls {
    fun play(item: PlayableItem)

    fun resume()

    fun pause()

    fun stop()

    fun showLoading()

    fun showError()

    fun setPlayerMode(streamType: StreamType2)

    /**
     * Either may be null (a cover without a channel).
     */
    fun showLiveSchedule(liveSchedule: LiveSchedule?,
                         selectedItem: LineUpItem?)

    fun hideControls()
}
