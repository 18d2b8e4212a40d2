package app.analytics.adapter

import app.logging.AppLog

/**
 * The controller of a playback whose player is known: adds its errors, seeks, completion and end.
 */
class PlayerControllerWithSource(player: Any?) : PlayerController(player) {
    var lastError: String? = null
        private set

    fun sendError(code: String, msg: String, errorMetadata: String) {
        lastError = code
        AppLog.i("error $code $msg $errorMetadata")
    }

    fun onSeekComplete() {
        AppLog.d("seek end")
    }

    fun onPlayComplete() {
        stopPlayback()
    }

    fun stopPlayback() {
        if (flags.Flag) AppLog.d("view stop")
        flags.Flag = false
        flags.Selected = false
        flags.Visible = false
    }

    fun reset() {
        flags.Selected = false
    }

    fun release() {
        stopPlayback()
    }
}
