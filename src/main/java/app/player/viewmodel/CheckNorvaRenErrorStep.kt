/*
 * Reacts to a SessionCheckResult: the two error cases record analytics events, and the idle case
 * starts VoD playback. A pin-check error logs a GVP player error tagged with its request name,
 * then a pin-dialog-end performance event. A GVP session error logs only the GVP player error,
 * with its message prefixed by PlayOnPin. Neither error case retries or rethrows.
 */
package app.player.viewmodel

import com.melvero.mca.go.analytics.types.PlayerPerformanceEventType
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType
import player.usecases.SessionCheckResult

internal class CheckNorvaRenErrorStep(
    private val checkResult: SessionCheckResult,
    private val viewModel: PlayerViewModel
) {
    suspend operator fun invoke(){
        when(checkResult){
            is SessionCheckResult.CheckPinError -> {
                val exception = checkResult.exception
                val requestName = checkResult.requestName
                // If the exception is null, errorCode is null, and the string template turns it
                // into the text "null". The message part works the same way.
                val errorCode = exception?.throwableCode
                viewModel.getPlayerAnalytics().addEvent(
                    AnalyticsEventType.PLAYER_ERROR_GVP,
                    "$errorCode",
                    "$requestName : ${exception?.message}"
                )
                viewModel.getPlayerAnalytics().addEvent(PlayerPerformanceEventType.DIALOG_PIN_END)
            }
            SessionCheckResult.Idle -> {
                // Idle logs no event and only starts VoD playback.
                viewModel.vodPlayer.startPlayback()
            }
            is SessionCheckResult.GvpSessionError -> {
                viewModel.getPlayerAnalytics().let {
                    // The same null rule applies here, so a missing exception logs the code as the
                    // text "null".
                    val errorCode = "${checkResult.exception?.throwableCode}"
                    it.addEvent(AnalyticsEventType.PLAYER_ERROR_GVP, errorCode, "PlayOnPin: ${checkResult.exception?.message}")
                }
            }
        }
    }
}
