package com.lordalin.video.stv.playback

import android.content.Context
import android.net.Uri
import android.view.View
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.melvero.mca.gvpclient.GvpSession
import com.melvero.mca.gvpclient.request.GVPRequest
import com.melvero.mca.gvpclient.request.uniapi.playback.PlaybackHeartBeatLiveRequest
import com.melvero.mca.gvpclient.request.uniapi.playback.PlaybackHeartBeatVoDRequest
import com.lordalin.video.stv.common.model.Video
import com.lordalin.video.stv.executor.CoroutineExecutor
import com.lordalin.video.stv.helper.Logger
import com.lordalin.video.stv.playback.youbora.YouboraManager
import org.jetbrains.anko.runOnUiThread
import java.lang.ref.WeakReference
import java.util.concurrent.ScheduledFuture

/**
 * Owns one ExoPlayer for one [Video]: builds it with the sources and DRM of [MediaSourceBuilder],
 * maps its states to [PlayerState] for the [listener], moves the position by seeking while the
 * speed is not 1x, and runs the progress ticks, the heartbeat and the Youbora monitoring.
 */
class VideoPlayer(
    context: Context,
    private val video: Video,
    private val playerView: PlayerView?,
    var listener: PlaybackListener?
) : Player.EventListener {

    enum class PlayerState(val value: String) {
        IDLE("idle"),
        READY("ready"),
        BUFFERING("buffering"),
        PLAYING("playing"),
        PAUSED("paused"),
        FWD("fwd"),
        RWD("rwd"),
        STOPPED("stopped"),
        ENDED("ended")
    }

    private val contextRef = WeakReference(context)
    private val trackSelector = DefaultTrackSelector(MediaSourceBuilder.createTrackSelectionFactory())

    val bandwidthMeter = DefaultBandwidthMeter()

    val player: SimpleExoPlayer = ExoPlayerFactory.newSimpleInstance(
        context,
        DefaultRenderersFactory(context),
        trackSelector,
        MediaSourceBuilder.buildDrmSessionManager(context, video, bandwidthMeter)
    )

    /** Playback speed as the page sends it: 1 plays, 0 pauses, above 1 forwards, below 0 rewinds. */
    var speed: Long = 1L
        private set

    /** Position seen on the last progress tick. */
    var position: Long = 0L

    /** Debug overlay; none is attached unless a debug build sets one. */
    var debugView: View? = null

    internal var bitrateTracker: YouboraManager? = null
        private set

    private var startPosition = 0L
    private var startedAt = System.currentTimeMillis()
    private var progressTask: ScheduledFuture<*>? = null
    private var heartbeatTask: ScheduledFuture<*>? = null

    /** Newest position that playback at 1x could have reached since it started. */
    val liveEdge: Long
        get() = startPosition + (System.currentTimeMillis() - startedAt)

    /** For live videos the wall-clock time of the playhead, for others the playhead. */
    val absoluteCurrentPosition: Long
        get() = if (video.isLive()) {
            System.currentTimeMillis() - (liveEdge - player.currentPosition)
        } else {
            player.currentPosition
        }

    fun prepare(position: Long) {
        Logger.info(TAG, "[prepare] url=${video.originalVideoUrl} position=$position")
        player.addListener(this)
        playerView?.player = player
        val mediaSource = MediaSourceBuilder.buildMergedMediaSource(
            contextRef.get() ?: return,
            Uri.parse(video.finalUrl ?: video.originalVideoUrl),
            video.subtitles,
            bandwidthMeter
        )
        player.prepare(mediaSource)
        startPosition = position
        startedAt = System.currentTimeMillis()
        if (position > 0) contextRef.get()?.runOnUiThread(SeekAction(this, position))
        video.audioCode?.let { selectAudio(it) }
        selectSubtitle(video.subtitleId)

        progressTask = CoroutineExecutor.scheduleAtFixedRate(TICK_MS, TICK_MS, ContextDispatchTask(this, contextRef))
        heartbeatTask = CoroutineExecutor.scheduleAtFixedRate(
            HEARTBEAT_MS, HEARTBEAT_MS, HeartbeatStarter(this, WeakReference(this), contextRef)
        )
        contextRef.get()?.let {
            bitrateTracker = YouboraManager().apply { initialize(it, video, AnalyticsInfoBuilder(video, this@VideoPlayer)) }
        }
    }

    /** Starts playing at the given speed. */
    fun play(speed: Long) {
        setPlaybackSpeed(speed)
    }

    fun setPlaybackSpeed(speed: Long) {
        Logger.info(TAG, "[setPlaybackSpeed] $speed")
        this.speed = speed
        player.playWhenReady = speed != 0L
        player.setPlaybackParameters(PlaybackParameters(1f))
        listener?.onTrackChanged(
            when {
                speed > 1L -> PlayerState.FWD
                speed < 0L -> PlayerState.RWD
                speed == 0L -> PlayerState.PAUSED
                else -> PlayerState.PLAYING
            }
        )
    }

    /** Rewinds one tick's worth at the given (negative) speed; stops at the start. */
    fun seekRelativeOf(speed: Long): Long {
        val target = (player.currentPosition + speed * TICK_MS).coerceAtLeast(0L)
        player.seekTo(target)
        return target
    }

    /** Forwards one tick's worth at the given speed; stops at the live edge. */
    fun updatePositiveSeekOf(speed: Long): Long {
        val target = (player.currentPosition + speed * TICK_MS).coerceAtMost(liveEdge)
        player.seekTo(target)
        return target
    }

    fun seekTo(position: Long) {
        player.seekTo(position)
    }

    fun jumpToLive() {
        player.seekTo(liveEdge)
        setPlaybackSpeed(1L)
    }

    fun selectAudio(trackId: String) {
        trackSelector.setParameters(trackSelector.buildUponParameters().setPreferredAudioLanguage(trackId).build())
    }

    /** -1 (or an id that no subtitle has) turns subtitles off. */
    fun selectSubtitle(subtitleId: Long) {
        val language = video.subtitles.firstOrNull { it.gvpId == subtitleId }?.language
        trackSelector.setParameters(trackSelector.buildUponParameters().setPreferredTextLanguage(language).build())
    }

    fun stop() {
        cancelTasks()
        player.stop()
        listener?.onTrackChanged(PlayerState.STOPPED)
    }

    fun release() {
        cancelTasks()
        bitrateTracker?.stopMonitoring()
        bitrateTracker = null
        player.removeListener(this)
        playerView?.player = null
        player.release()
        listener = null
    }

    /** Builds the heartbeat call of the playing video; recordings send none. */
    fun createHeartBeatRequest(session: GvpSession, position: Long): GVPRequest<Boolean>? = when {
        video.isRecording() -> null
        video.isLive() -> PlaybackHeartBeatLiveRequest(
            session, video.subscriptionIds, video.id.toString(), video.title, null, null, null,
            video.videoQuality, (HEARTBEAT_MS / 1000).toString()
        )
        else -> PlaybackHeartBeatVoDRequest(
            session, video.movieId, video.id.toString(), video.subscriptionIds,
            (HEARTBEAT_MS / 1000).toString(), (position / 1000).toInt()
        )
    }

    /** A refused heartbeat: reported as a player error on the UI thread. */
    fun abstractHeartbeat(context: Context?) {
        context?.runOnUiThread(ConcurrencyErrorReporter(this))
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        val state = when (playbackState) {
            Player.STATE_BUFFERING -> PlayerState.BUFFERING
            Player.STATE_READY -> when {
                !playWhenReady -> PlayerState.READY
                speed > 1L -> PlayerState.FWD
                speed < 0L -> PlayerState.RWD
                else -> PlayerState.PLAYING
            }
            Player.STATE_ENDED -> PlayerState.ENDED
            else -> PlayerState.IDLE
        }
        listener?.onTrackChanged(state)
    }

    override fun onPlayerError(error: ExoPlaybackException?) {
        error ?: return
        Logger.error(TAG, "[onPlayerError] ${error.type}", error)
        val exception = processPlayerError(error)
        sendExceptionToAnalytics(exception)
        listener?.onError(PlayerErrorCategory.categorize(exception))
    }

    private fun cancelTasks() {
        progressTask?.cancel(false)
        heartbeatTask?.cancel(false)
    }

    companion object {
        private const val TAG = "VideoPlayer"
        private const val TICK_MS = 1_000L
        private const val HEARTBEAT_MS = 60_000L
    }
}
