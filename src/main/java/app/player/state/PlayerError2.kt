/*
 * Closed set of player error events; the cast case and the stop case carry text, while the others
 * carry Int message values.
 */
package app.player.state

import ar.onvideo.R
import com.melvero.mca.go.send2tv.models.CastErrorType

sealed class PlayerError2 {

    /**
     * With no argument, the message is the player_error_playback string resource.
     */
    data class OnGenericError(val errorMessage: Int = R.string.player_error_playback) : PlayerError2()
    data class OnVodGenericError(val errorMessage: Int) : PlayerError2()
    data class OnLiveGenericError(val errorMessage: Int) : PlayerError2()
    /**
     * The only case that carries both a title and a message.
     */
    data class OnNetworkError(
        val errorTitle: Int,
        val errorMessage: Int,
    ) : PlayerError2()

    data class OnChromeCastGenericError(
        val castErrorType: CastErrorType,
        val errorMessage: String,
    ) : PlayerError2()

    data class OnPlaybackIdError(val errorMessage: Int) : PlayerError2()
    data class ShowError(val errorMessage: Int) : PlayerError2()
    /**
     * The message may be omitted and then stays null.
     */
    data class StopPlayerAndShowError(val message: String? = null) : PlayerError2()

}
