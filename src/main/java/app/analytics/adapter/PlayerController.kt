package app.analytics.adapter

import app.logging.AppLog

/**
 * Follows one playback's view for the analytics session: [flags] tell whether the view has started
 * (Flag), is buffering (Selected) and shows video (Visible).
 */
open class PlayerController(val player: Any?) {
    class ViewFlags {
        var Flag: Boolean = false
        var Selected: Boolean = false
        var Visible: Boolean = false
    }

    val flags = ViewFlags()

    /** The view starts, waiting for its first frame. */
    fun showBuffering() {
        flags.Flag = true
        AppLog.d("view start")
    }

    fun startBuffering() {
        flags.Selected = true
        AppLog.d("buffer begin")
    }

    fun hideBuffering() {
        flags.Selected = false
        AppLog.d("buffer end")
    }

    fun startPlayback() {
        flags.Flag = true
    }

    /** The first frame is shown. */
    fun onRenderStart() {
        flags.Visible = true
        flags.Selected = false
        AppLog.d("join")
    }

    fun restart() {
        flags.Selected = false
        flags.Visible = false
        AppLog.d("restart")
    }
}
