/*
 * Sealed error actions for the player, kept as one closed hierarchy so a when over them is
 * exhaustive.
 */
package app.player.event

import ar.onvideo.R

sealed class ErrorAction {
    /**
     * By default the sub-message is the retry-question string resource and retry is disabled.
     */
    data class ShowError(
        val message: Int,
        val subMessage: Int = R.string.player_error_retry_question,
        val enableRetry: Boolean = false
    ) : ErrorAction()

    /**
     * Unlike the other cases, the message here is a nullable String rather than an Int.
     */
    data class ShowErrorWithDescription(
        val message: String?,
        val descriptionRes: Int
    ) : ErrorAction()

    data class ShowErrorWithRenewPlayback(
        val message: Int,
        val enableRetry: Boolean
    ) : ErrorAction()
}
