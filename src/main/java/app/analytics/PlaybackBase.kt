package app.analytics

import android.app.Activity
import android.content.Context
import app.analytics.adapter.PlayerControllerWithSource
import app.logging.AppLog
import java.lang.ref.WeakReference

/**
 * A playback analytics session: the player's figures (subclasses read them from their player) and the
 * controller that follows the current playback. Events go to the log.
 */
abstract class PlaybackBase(val options: PlaybackOptions, context: Context?) {
    private val contextRef = WeakReference(context)
    private var activityRef: WeakReference<Activity>? = null

    /** The controller of the current playback; null before the first session. */
    var controller: Any? = null

    var isSessionActive: Boolean = false
        private set

    abstract fun getPlaybackLabel(): String?
    abstract fun getPosition(): Double?
    abstract fun getBitrate(): Long?
    abstract fun getTimeShift(): Long?
    abstract fun getPlayerVersion(): String?
    abstract fun getPlayerName(): String
    abstract fun getDurationSeconds(): Double?

    fun attachActivity(activity: Activity?) {
        activityRef = activity?.let { WeakReference(it) }
    }

    fun startSession() {
        isSessionActive = true
        AppLog.i("session start ${getPlayerName()} ${options.contentId} live=${options.isLiveStream()}")
    }

    open fun stopSession() {
        if (isSessionActive) {
            AppLog.i("session stop ${options.contentId} position=${getPosition()}")
        }
        isSessionActive = false
        (controller as? PlayerControllerWithSource)?.stopPlayback()
    }

    fun sendCastRemoteEvent() {
        AppLog.i("cast remote ${options.contentId}")
    }

    fun setCustomValue(value: String?) {
        options.customValue = value
    }
}
