/*
 * Reports ExoPlayer playback to the Youbora analytics library by turning player callbacks into
 * start, pause, resume, buffer, seek, join and stop events. Construction calls
 * registerListeners(), which attaches the adapter as a player listener, builds a VideoInfo for
 * SimpleExoPlayer instances and creates a 100 ms join timer. fireStart() records a playhead
 * baseline and the start time, then starts that timer. JoinTimerCallback then compares the
 * playhead with playheadZero on each tick and fires join. The adapter and the callback share
 * playheadZero, startTime, the timer and the library flags, and the flags decide which buffer and
 * seek events are sent.
 */
package com.lordalin.video.stv.playback.analytics.youbora

import com.npaw.youbora.lib6.Timer
import com.npaw.youbora.lib6.YouboraLog
import com.npaw.youbora.lib6.adapter.PlayerAdapter
import com.npaw.youbora.lib6.flags.BaseFlags
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.lordalin.video.stv.helper.Logger

/**
 * resetPosition is a start position in milliseconds, and it sets the playhead baseline each time
 * state is reset.
 */
class ExoPlayerAdapter(player: ExoPlayer, private val resetPosition: Long) : PlayerAdapter<ExoPlayer>(player), Player.EventListener {

    companion object {
        private val TAG = "ExoPlayerYouboraAdapter"
    }

    // Bandwidth
    var bandwidthMeter: BandwidthMeter? = null
    private var videoInfo: VideoInfo<ExoPlayer>? = null

    private var windowIndex: Int = 0

    // Joiner
    internal var playheadZero = 0.0

    var bitrate = 0.0
    /**
     * Holds the last content position in seconds so that playhead can return it unchanged while an
     * ad plays.
     */
    private var lastPlayhead: Double = 0.toDouble()
    /**
     * Wall-clock milliseconds set in fireStart(); JoinTimerCallback subtracts it from the current
     * time to log how long the join took.
     */
    internal var startTime: Long = 0

    internal var timer: Timer? = null

    init {
        // Runs the overridden registerListeners() first, which registers the listener and creates videoInfo, then
        // resets playheadZero, bitrate and lastPlayhead.
        registerListeners()
        resetState()
    }

    internal val isDynamic: Boolean
        get() = player.isCurrentWindowDynamic

    internal val playhead: Double
        get() {
            val monitor = getMonitor()
            // Returns -1 when the library monitor asks to skip the next tick; otherwise, during
            // ads, returns the cached content position instead of the ad position.
            if (monitor != null && monitor!!.isSkipNextTick()) {
                return -1.0
            }

            if (player.isPlayingAd) {
                return lastPlayhead
            }

            // Converts milliseconds to seconds, e.g. 12345 ms becomes 12.345.
            lastPlayhead = player.currentPosition.toDouble() / 1000L
            return lastPlayhead
        }

    private val playerDuration: Double
        get() = if (player.duration == C.TIME_UNSET) {
            super.getDuration()
        } else {
            player.duration.toDouble() / 1000L
        }

    internal val flags: BaseFlags
        get() = getFlags()

    internal val player: ExoPlayer
        get() = getPlayer()

    internal val tag: String
        get() = TAG

    override fun getPlayerVersion() = "ExoPlayerLib/2.10.5-ATV_2.1.1"

    override fun getPlayerName() = "ExoPlayer2"

    override fun getVersion() = "6.6.6" + "-" + getPlayerName()

    private fun resetState() {
        // resetPosition / 1000L is Long division, so milliseconds are truncated before 0.1 is
        // added: 30999 ms gives 30 + 0.1 = 30.1.
        playheadZero = resetPosition / 1000L + 0.1
        bitrate = -1.0
        lastPlayhead = 0.0
        Logger.log(TAG, "Reset adapter. Playhead zero is $playheadZero")
    }

    /////////////////////// CALLBACK ///////////////////////
    private fun onIdle() {

    }

    private fun onBuffering() {
        // Buffering is reported only after start and outside a seek, so buffering caused by
        // seeking is not counted as a buffer event.
        if (flags.isStarted && !flags.isSeeking) {
            fireBufferBegin()
        }
    }

    private fun onReady() {
        // Before join, READY ends nothing because the join timer handles the first frame; after
        // join it closes any open seek and buffer.
        if (flags.isJoined) {
            fireSeekEnd()
            fireBufferEnd()
        }
    }

    private fun onEnded() {

    }

    /////////////////////// EXOPLAYER METHODS ///////////////////////

    override fun registerListeners() {
        super.registerListeners()

        windowIndex = 0
        createVideoInfo(false)

        // Registered here and removed in unregisterListeners(). Without that removal the adapter keeps receiving
        // player callbacks.
        player.addListener(this)
        // The timer is created stopped and starts only in fireStart(), so join detection does not
        // run until playback has been started.
        timer = Timer(JoinTimerCallback(this), 100L)
    }

    override fun unregisterListeners() {
        player.removeListener(this)

        timer?.stop()
        super.unregisterListeners()
    }

    override fun fireStop(params: MutableMap<String, String>?) {
        var params: MutableMap<String, String>? = params
        if (params == null) {
            params = HashMap()
        }
        // Every stop reports playhead "-1", replacing any playhead entry the caller supplied.
        params!!.put("playhead", "-1")
        Logger.log(TAG, "Fire stop! params: $params")
        super.fireStop(params)
    }

    override fun getThroughput(): Long? {
        // The bandwidth estimate is used only when a meter is set and VideoInfo reports a positive
        // bitrate; otherwise the library default is used.
        return if (bandwidthMeter != null && videoInfo != null && videoInfo!!.getBitrate() > 0) {
            bandwidthMeter!!.bitrateEstimate
        } else super.getThroughput()
    }

    override fun getBitrate() = videoInfo?.getBitrate() ?: super.getBitrate()

    override fun getFramesPerSecond() = videoInfo?.getFrameRate() ?: super.getFramesPerSecond()

    override fun getRendition() = videoInfo?.getResolution() ?: super.getRendition()

    override fun getIsLive() = isDynamic

    override fun getDuration() = playerDuration

    override fun getPlayhead() = playhead

    override fun firePause() {
        Logger.log(TAG, "Fire pause!")
        super.firePause()
    }

    override fun fireStart() {
        // Remembers the window playing at start so onPositionDiscontinuity reports only seeks
        // within that window.
        windowIndex = player.currentWindowIndex
        resetState()
        // The baseline stays at resetPosition unless the player already reports a nonzero
        // position; e.g. a playhead of 45.0 becomes the baseline, and join then needs a playhead
        // above 45.1.
        playheadZero = if (playhead == 0.0) playheadZero else playhead
        startTime = System.currentTimeMillis()
        timer?.start()
        Logger.log(TAG, "Fire start! Playhead zero is " + playheadZero + "; Playhead is " + playhead)
        super.fireStart()
    }


    /////////////////////// LISTENER ///////////////////////
    override fun onTimelineChanged(timeline: Timeline?, manifest: Any?, reason: Int) {}

    override fun onTracksChanged(trackGroups: TrackGroupArray?, trackSelections: TrackSelectionArray?) {}

    override fun onLoadingChanged(isLoading: Boolean) {}

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

        val stringState = when (playbackState) {
            Player.STATE_IDLE -> {
                onIdle()
                "onPlayerStateChanged: STATE_IDLE"
            }
            Player.STATE_BUFFERING -> {
                onBuffering()
                "onPlayerStateChanged: STATE_BUFFERING"
            }
            Player.STATE_READY -> {
                onReady()
                "onPlayerStateChanged: STATE_READY"
            }
            Player.STATE_ENDED -> {
                onEnded()
                "onPlayerStateChanged: STATE_ENDED"
            }
            else -> "onPlayerStateChanged: unknown state - $playbackState"
        }

        // This runs on every state callback, not only when playWhenReady flips, so fireResume() or firePause() can
        // be called repeatedly.
        onPlayWhenReadyChanged(playWhenReady)
        YouboraLog.debug("$stringState, playWhenReady $playWhenReady")
    }

    override fun onRepeatModeChanged(repeatMode: Int) {}

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}

    override fun onPlayerError(error: ExoPlaybackException?) {
        YouboraLog.debug("onPlayerError: $error")
    }

    override fun onPositionDiscontinuity(reason: Int) {
        YouboraLog.debug("onPositionDiscontinuity")

        val discontinuityReason = when (reason) {
            Player.DISCONTINUITY_REASON_PERIOD_TRANSITION -> {
                "PERIOD_TRANSITION"
            }
            Player.DISCONTINUITY_REASON_SEEK -> {
                "SEEK"
            }
            Player.DISCONTINUITY_REASON_SEEK_ADJUSTMENT -> {
                "SEEK_ADJUSTMENT"
            }
            Player.DISCONTINUITY_REASON_INTERNAL -> {
                "INTERNAL"
            }
            else -> "OTHER"
        }

        Logger.log(TAG, "[onPositionDiscontinuity] Reason: $discontinuityReason")

        // Seeks that move to a different window are not reported as seek begins.
        if (reason == Player.DISCONTINUITY_REASON_SEEK && player.currentWindowIndex == windowIndex) {
            fireSeekBegin(true)
        }
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters?) {}

    override fun onSeekProcessed() {}


    /////////////////////// ADDITIONAL METHODS ///////////////////////
    private fun createVideoInfo(forceReset: Boolean) {
        if (forceReset || videoInfo == null) {
            // Only SimpleExoPlayer gets a VideoInfo; otherwise videoInfo stays null, and bitrate,
            // frame rate and rendition fall back to the library defaults.
            videoInfo = when (player) {
                is SimpleExoPlayer -> SimpleVideoInfo(this, player as SimpleExoPlayer)
                else -> null
            }
        }
    }

    private fun onPlayWhenReadyChanged(playWhenReady: Boolean) {
        Logger.log(TAG, "State changed. Play when ready? $playWhenReady")
        // Maps the flag directly to a resume when true or a pause when false, whatever the
        // previous flag value was.
        if (playWhenReady) fireResume() else firePause()
    }
}
