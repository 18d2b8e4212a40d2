/*
 * Sealed set of commands for the player screen, so a when over them is exhaustive. Cases with no
 * payload are singleton objects. Cases that carry data are data classes, so two commands with
 * equal payloads compare equal.
 */
package app.player.event

import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.app.Thumbnail
import playback.StreamType2

sealed class PlayerCommand {
    object ClearPlayer : PlayerCommand()
    object ClearOverlay : PlayerCommand()
    /**
     * Either thumbnail may be null, so a handler must cope with one or both being absent.
     */
    data class EnableThumbnails(
        val lowQualityThumbnail: Thumbnail?,
        val highQualityThumbnail: Thumbnail?
    ) : PlayerCommand()
    object ResetPlayer : PlayerCommand()
    /**
     * By default the seekbar is hidden along with everything else, and passing true leaves it
     * shown.
     */
    data class HidePlayerInterface(val exceptSeekbar: Boolean = false) : PlayerCommand()
    object ShowLoading : PlayerCommand()
    object HideLoading : PlayerCommand()
    object ShowIdle : PlayerCommand()
    /**
     * The live and VOD variants carry the same PlayableItem payload but are separate cases, so a
     * handler can tell them apart.
     */
    data class SetLiveSend2TVView(val playableItem: PlayableItem) : PlayerCommand()
    data class SetPlayerMode(val playerMode: StreamType2) : PlayerCommand()
    data class SetVodSend2TVView(val playableItem: PlayableItem) : PlayerCommand()
    /**
     * The countDown value is always passed, even when showCountDown is false.
     */
    data class ShowBingeWatchingButton(
        val showCountDown: Boolean,
        val countDown: Int
    ) : PlayerCommand()
    object ShowNextEpisode : PlayerCommand()
    object ClosePlayer : PlayerCommand()
    object PlayerTouched : PlayerCommand()
    object ShowControls : PlayerCommand()
    object ExitFullScreen : PlayerCommand()
    object RefreshScreen : PlayerCommand()
}
