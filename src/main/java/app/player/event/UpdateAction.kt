/*
 * Sealed actions that carry fresh data to the player's views. Every case is a data class, so
 * actions with equal contents compare equal.
 */
package app.player.event

import app.content.PopoverItem
import com.melvero.mca.gvpclient.model.app.LineUpItem
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.interfaces.Video

sealed class UpdateAction {
    /**
     * Audio and subtitle each pass the code of the selected track together with the popover items
     * to choose from.
     */
    data class UpdateAudioSubtitleButton(
        val audioCodeTrackSelected: String,
        val audioActionItemList: List<PopoverItem>,
        val subtitleCodeTrackSelected: String,
        val subtitleActionItemList: List<PopoverItem>
    ) : UpdateAction()

    /**
     * Both fields are nullable, so either the program or the line-up item may be absent.
     */
    data class UpdateLiveInfo(
        val liveProgram: LiveSchedule?,
        val lineUpItem: LineUpItem?
    ) : UpdateAction()

    data class UpdatePopoverQuality(
        val playableVideos: List<Video>,
        val selectedVideoIndex: Int
    ) : UpdateAction()

    /**
     * The text may be null.
     */
    data class UpdateTextSubtitle(val text: String?) : UpdateAction()
    data class UpdateVodInfo(val playableItem: PlayableItem) : UpdateAction()
    data class UpdateVolumeControlButton(val isMute: Boolean) : UpdateAction()
}
