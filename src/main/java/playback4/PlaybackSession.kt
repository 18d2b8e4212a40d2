package playback4

import android.content.Context
import app.analytics.PlaybackBase
import app.analytics.PlaybackOptions
import app.analytics.adapter.PlayerController
import app.analytics.adapter.PlayerControllerWithSource
import app.logging.AppLog
import app.playback2.MediaType2
import app.player.VisualOnPlayer
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianPlayer
import com.visualon.OSMPPlayer.VOCommonPlayerAssetSelection
import com.visualon.OSMPPlayer.VOCommonPlayerListener
import com.visualon.OSMPPlayer.VOCommonPlayerStatus
import com.visualon.OSMPPlayer.VOOSMPType

/**
 * Analytics session driven by VisualOn player events; metrics come from the controller's player,
 * with fallbacks when it is not a CustodianPlayer.
 */
internal class PlaybackSession(private val context: Context?) : PlaybackBase(PlaybackOptions().applyDefaults(), context) {

  private var startTime = 0L
  /**
   * Checked by playWithData; defaults to allowing both live and VOD.
   */
  private var mode: ContentType = ContentType.VOD_AND_LIVE
  /**
   * Turned off by disableErrorReporting; startPlayback and playWithData can turn it back on.
   */
  private var reportErrors: Boolean = true

  companion object {
    var defaultTag: String = "exampletv"
  }

  // <editor-fold desc="Player API">

  override fun getPlaybackLabel(): String? {
    // A bitrate of 0 or less becomes null, not "0".
    val bitrate = videoBitrate
    return (if (bitrate > 0) bitrate.toString() else null).also { AppLog.d("") }
  }

  /**
   * Returns 0.0, never null, when the player exposes no status.
   */
  override fun getPosition(): Double? = (customPlayer as? VOCommonPlayerStatus)?.position?.toDouble() ?: 0.0

  override fun getBitrate(): Long? = videoBitrate.toLong().also { AppLog.d("") }

  override fun getTimeShift(): Long? = -1

  /**
   * Empty string, not null, when no status is available.
   */
  override fun getPlayerVersion(): String? =
    (customPlayer as? VOCommonPlayerStatus)?.getVersion(VOOSMPType.VO_OSMP_MODULE_TYPE.VO_OSMP_MODULE_TYPE_SDK).orEmpty()

  override fun getPlayerName(): String = "MCA-VO"

  override fun getDurationSeconds(): Double? {
    // Live streams always give 0.0; a VOD duration of 125900 ms gives 125.0.
    val isLive = options?.isLiveStream() == true
    // Whole seconds: the duration in milliseconds is divided as an integer
    return ((if (isLive) 0L else (customPlayer as? VOCommonPlayerStatus)?.duration ?: 0L) / 1000L).toDouble()
  }
  // </editor-fold>

  // <editor-fold desc="Player Controller API">
  private val customPlayer: CustodianPlayer?
    get() = (controller as? PlayerController)?.player as? CustodianPlayer

  /**
   * Get current video bitrate.
   */
  private val videoBitrate: Int
    get() {
      var bitrate = 0

      val total = customPlayer
      // Players without asset selection report bitrate 0.
      if (total is VOCommonPlayerAssetSelection) {
        // Index 0 is queried when no asset is playing.
        val selected = total.playingAsset?.videoIndex ?: 0
        val info = VisualOnPlayer.parseAssetProperty(total.getVideoProperty(selected), selected, MediaType2.VIDEO)
        AppLog.d(info.toString())

        // A null parse result also gives 0.
        bitrate = info?.bitrate ?: 0
      }

      return bitrate
    }

  /**
   * Reports an error.
   *
   * @param code the error code
   * @param msg the error message
   * @param errorMetadata the error metadata
   */
  fun reportError(code: String, msg: String, errorMetadata: String) {
    AppLog.d("")
    // Dropped silently while reporting is disabled.
    if (reportErrors) {
      (controller as? PlayerControllerWithSource)?.sendError(code, msg, errorMetadata)
    }
  }

  /**
   * Checks if a content is allowed to be played in the current mode.
   *
   * @param isLive true if content is live
   *
   * @return true if allowed
   */
  private fun isPlaybackAllowed(isLive: Boolean): Boolean {
    // DISABLED refuses everything; ONLY_VOD with isLive true gives false, and ONLY_LIVE with
    // isLive false gives false.
    val allowed = mode != ContentType.DISABLED && (
        mode == ContentType.VOD_AND_LIVE || (mode == ContentType.ONLY_LIVE && isLive) || (mode == ContentType.ONLY_VOD && !isLive)
        )
    return allowed
  }

  /**
   * Handles a player event.
   *
   * @param eventId - Event code for advance player control, see VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID
   */
  fun onPlayerEvent(eventId: VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID) {
    when (eventId) {
      VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_AUDIO_START_BUFFER,
      VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_VIDEO_START_BUFFER -> {
        (controller as? PlayerController)?.apply {
          AppLog.d(flags.Flag.toString() + " " + flags.Selected.toString() + " " + eventId.toString())
          // Flag false shows buffering; Flag true with Selected false starts buffering; both true
          // does nothing.
          if (!flags.Flag) {
            showBuffering()
          } else if (!flags.Selected) {
            startBuffering()
          }
        }
      }

      VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_VIDEO_RENDER_START -> {
        (controller as? PlayerController)?.apply {
          AppLog.d(flags.Visible.toString() + " " + eventId.toString())
          if (!flags.Visible) {
            startPlayback()
            // Elapsed is read before startTime is reset to 0; reversed, it would record the whole
            // now() value.
            options.elapsed = getElapsedSinceStart().toString()
            setStartTime(0)
            AppLog.d(eventId.toString())
            onRenderStart()
          }
        }
      }

      VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_VIDEO_STOP_BUFFER,
      VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_AUDIO_STOP_BUFFER -> {
        (controller as? PlayerController)?.apply {
          AppLog.d(flags.Visible.toString() + " " + eventId.toString())
          if (flags.Visible) {
            hideBuffering()
          }
        }
      }

      VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_SEEK_COMPLETE -> {
        AppLog.d(eventId.toString())
        (controller as? PlayerControllerWithSource)?.onSeekComplete()
      }

      VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_PLAY_COMPLETE -> {
        (controller as? PlayerControllerWithSource)?.apply {
          AppLog.d(eventId.toString())
          onPlayComplete()
        }
      }

      else -> {
        AppLog.d(eventId.toString())
      }
    }
  }
  // </editor-fold>

  private fun getElapsedSinceStart(): Long = now() - startTime

  /**
   * Updates starting time of playback.
   *
   * @param time The time to save as start time
   */
  private fun setStartTime(time: Long) {
    AppLog.d("")
    startTime = time
  }

  // <editor-fold desc="Public API">
  /**
   * Set the content type allowed to play.
   *
   * @param mode - Content type enumerator
   */
  fun setMode(mode: ContentType) {
    this.mode = mode
  }

  /**
   * Disable reporting errors.
   */
  fun disableErrorReporting() {
    AppLog.d("")
    reportErrors = false
  }

  /**
   * Start content playback.
   *
   * @param tag - eventual name of tag to use in presentation, may be null
   */
  fun startPlayback(tag: String? = null) {
    AppLog.d("")
    (controller as? PlayerController)?.apply {
      // No effect once flags.Flag is true.
      if (!flags.Flag) {
          reportErrors = true
          options?.applyTag(tag)
          showBuffering()
        }
      }
  }

  /**
   * Release player.
   */
  fun releasePlayer() {
    AppLog.d("")
    (controller as? PlayerControllerWithSource)?.release()
  }

  /**
   * Stop the playback.
   */
  fun stopPlayback() {
    AppLog.d("")
    (controller as? PlayerControllerWithSource)?.stopPlayback()
  }

  /**
   * Restart the playback if it is visible.
   */
  fun restartIfBuffering() {
    AppLog.d("")
    (controller as? PlayerController)?.apply {
      if (flags?.Visible == true) {
        restart()
      }
    }
  }

  /**
   * Reset the playback.
   */
  fun resetPlayer() {
    AppLog.d("")
    (controller as? PlayerControllerWithSource)?.reset()
  }

  /**
   * Starts a playback session with the given player, if the current mode allows the content.
   */
  fun playWithData(player: CustodianPlayer?, isLive: Boolean, transaction: String, data: ContentMetadata) {
    AppLog.i(data.contentId)
    // Disallowed content returns before any state changes, keeping the previous controller and
    // options.
    if (!isPlaybackAllowed(isLive)) {
      return
    }

    reportErrors = true
    // Start time and options are applied before the new controller is installed and startSession
    // runs.
    setStartTime(data.timestamp)
    options?.applyData(isLive, transaction, data)
    controller = PlayerControllerWithSource(player)
    startSession()
  }

  /**
   * Stops the session.
   */
  fun finishSession() {
    AppLog.d("")
    super.stopSession()
  }

  /**
   * Use provided startTime.
   */
  fun setPlaybackStart(time: Long) {
    AppLog.d("")
      setStartTime(time)
    }

  /**
   * Milliseconds from the monotonic nanoTime clock; only differences between calls carry meaning.
   */
  private fun now() = System.nanoTime() / 1000000
  // </editor-fold>
}
