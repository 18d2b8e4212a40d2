/*
 * Hosts the video player screen and links it to the web layer. PlayerCommand events arrive on the
 * EventBus, which is joined in onCreate and left in onDestroy. A PlayVideo command must pass the
 * checks in startPlayback; setVideo then stores the video and jump, and initializePlayer builds a
 * VideoPlayer with this fragment as its PlaybackListener. The player's state, position, buffering
 * and error callbacks become bridge data sent through WebViewController, and both stops and errors
 * end in a PLAYER_CLOSED message. The fields video, rewindJump, videoStarted and initialBuffering
 * are shared by these paths and decide when the spinner shows and what each report carries.
 */
package com.lordalin.video.stv.playback

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import ar.onvideo.R
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.lordalin.video.stv.AppState
import com.lordalin.video.stv.PlayerCommand
import com.lordalin.video.stv.common.bridge.BridgeStateKey
import com.lordalin.video.stv.common.bridge.WebViewController
import com.lordalin.video.stv.common.model.NativeBridgeData
import com.lordalin.video.stv.common.model.RewindJump
import com.lordalin.video.stv.common.model.Video
import com.lordalin.video.stv.extensions.disableScreenSaver
import com.lordalin.video.stv.extensions.enableScreenSaver
import com.lordalin.video.stv.extensions.hasInternetConnection
import com.lordalin.video.stv.extensions.registerOnEventBus
import com.lordalin.video.stv.extensions.unregisterOnEventBus
import com.lordalin.video.stv.helper.AppPreferences
import com.lordalin.video.stv.helper.DeviceChecker
import com.lordalin.video.stv.helper.Logger
import com.lordalin.video.stv.helper.gone
import com.lordalin.video.stv.helper.hide
import com.lordalin.video.stv.helper.show
import com.lordalin.video.stv.json.GsonHelper
import com.lordalin.video.stv.network.NetworkChangedEvent
import com.lordalin.video.stv.fragment.BaseFragment
import com.lordalin.video.stv.playback.VideoPlayer.PlayerState
import com.lordalin.video.stv.playback.debug.PlaybackDebugView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PlayerFragment : BaseFragment(), PlaybackListener {

    /**
     * Set by setVideo and not cleared on stop, so later reports and PLAYER_CLOSED messages still
     * use its URL.
     */
    private var video: Video? = null
    /**
     * Start position passed to play(); setVideo sets it to 1, and no other code here changes it.
     */
    private var position: Long = 0L
    /**
     * Cleared by releasePlayer; stopPlayback reports STOPPED before it releases, so that last
     * report still carries the jump.
     */
    private var rewindJump: RewindJump? = null
    private var rootView: FrameLayout? = null
    private var playerView: PlayerView? = null
    internal var bufferingView: ImageView? = null
    private var bufferingContainer: FrameLayout? = null
    internal var loadingDrawable: AnimatedVectorDrawableCompat? = null
    private var analytics: PlaybackDebugView? = null
    private var playerController: VideoPlayer? = null

    /**
     * False until the player first reports PLAYING; while it is false, onBuffer shows no spinner,
     * so the initial load runs without one. initializePlayer resets it for each new player.
     */
    private var videoStarted: Boolean = false
    /**
     * Set to false after the first READY, BUFFERING, FWD or RWD state; initializePlayer does not
     * reset it, so only the first such state in this fragment's life skips the spinner.
     */
    private var initialBuffering = true

    /**
     * For live videos the chosen subtitle id is saved under the video id so that initializePlayer
     * restores it later; the track is then selected on the player if one exists.
     */
    private fun savePosition(subtitlesId: Long) {
        video?.let {
            if (it.isLive()) {
                AppPreferences.putSubtitleId(it.id.toString(), subtitlesId)
            }
        }
        playerController?.selectSubtitle(subtitlesId)
    }

    /**
     * Returns 0 when no player exists, so reports sent after a release carry time 0.
     */
    private fun getPlaybackPosition(): Long = playerController?.absoluteCurrentPosition ?: 0

    private fun hideBuffering() {
        Logger.info("PlayerFragment", "[hideBuffering]")
        bufferingContainer?.gone()
        bufferingView?.gone()
        loadingDrawable?.stop()
    }

    /**
     * Builds a new player for the stored video, and returns without doing anything when no video
     * is set.
     */
    private fun initializePlayer() {
        Logger.info("PlayerFragment", "[initializePlayer]")
        videoStarted = false

        val videoData = video ?: return

        // Live videos restore saved choices: audio falls back to the video's own code, and
        // subtitles fall back to -1 when nothing was saved, e.g. with no entry for id 42,
        // subtitleId becomes -1.
        if (videoData.isLive()) {
            videoData.audioCode =
                AppPreferences.getAudioId(videoData.id.toString()) ?: videoData.audioCode
            videoData.subtitleId =
                AppPreferences.getSubtitleId(videoData.id.toString()) ?: -1
        }

        // Any previous player is released first, so at most one VideoPlayer is held. The jump that
        // setVideo stored for this video is kept across the release.
        val jump = rewindJump
        releasePlayer()
        rewindJump = jump
        Logger.info(
            "PlayerFragment",
            "[initializePlayer] creating new player; video data has changed. customData=${videoData.customData} licenseUrl=${videoData.licenseServerUrl}"
        )
        playerController = VideoPlayer(requireContext(), videoData, playerView, this)
        // prepare gets the video's own position, while play gets the fragment's field, which is 1
        // after setVideo.
        playerController?.prepare(position = videoData.position)
        playerController?.play(position)
        playerView?.show()
    }

    /**
     * Handles JumpLiveEvent by calling jumpToLive; nothing happens when there is no player.
     */
    private fun pausePlayback() {
        playerController?.jumpToLive()
    }

    /**
     * Runs before each new player and on every stop, and re-enables the screen saver that setVideo
     * disabled. requireActivity throws if the fragment is not attached.
     */
    private fun releasePlayer() {
        hideBuffering()
        playerController?.release()
        playerController = null
        rewindJump = null
        requireActivity().enableScreenSaver()
    }

    override fun onDestroy() {
        Logger.info("PlayerFragment", "[onDestroy]")
        super.onDestroy()
        hideBuffering()
        // stopPlayback already hides the spinner and releases the player, so the releasePlayer
        // call below finds no player; with no video, the report and PLAYER_CLOSED carry an empty
        // URL.
        stopPlayback(video?.originalVideoUrl ?: "")
        releasePlayer()
        unregisterOnEventBus()
    }

    override fun onStop() {
        super.onStop()
        Logger.info("PlayerFragment", "[onStop] ${video?.originalVideoUrl}")
        // Every stop, including the app going to the background, ends playback and sends
        // PLAYER_CLOSED with no type.
        stopPlayback(video?.originalVideoUrl ?: "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.info("PlayerFragment", "[onCreate]")
        super.onCreate(savedInstanceState)
        // Pairs with unregisterOnEventBus in onDestroy so the subscriber methods stop receiving
        // events once the fragment is gone.
        registerOnEventBus()
    }

    /**
     * Runs on the main thread and sends each PlayerCommand to one handler; PlayVideo goes through
     * the checks in startPlayback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PlayerCommand) {
        Logger.info("PlayerFragment", "[PlaybackEvent] event = [${event}]")
        when (event) {
            is PlayerCommand.PlayVideo -> startPlayback(event.video, event.rewindJump)
            is PlayerCommand.StopPlayback -> stopPlayback(event.url)
            is PlayerCommand.SetSpeed -> setSpeed(event.speed)
            is PlayerCommand.JumpLiveEvent -> pausePlayback()
            is PlayerCommand.SetSubtitles -> savePosition(event.id)
            is PlayerCommand.SetAudioTrack -> setAudioCode(event.id)
            is PlayerCommand.SetPosition -> setPosition(event.newPosition)
        }
    }

    override fun onBuffer() {
        Logger.info("PlayerFragment", "[onBuffer]" + " videoHasStartPlaying=$videoStarted")
        // Buffering before the first PLAYING state is not shown.
        if (!videoStarted) return
        bufferingContainer?.show()
        bufferingView?.show()
        loadingDrawable?.start()
    }

    /**
     * Runs its checks in order and stops at the first one that fails: debug state, ready state,
     * token mismatch, 4K on a device without Ultra HD, then empty URL. Every failed check except
     * the token mismatch tells the web layer through PLAYER_CLOSED; a mismatch only logs.
     */
    private fun startPlayback(video: Video, jump: RewindJump?) {
        Logger.info("PlayerFragment", "[startPlayback] video = [${video}], rewindJump = [${jump}]")

        if (AppState.isDebug()) {
            Logger.info("PlayerFragment", "startPlayback canceled")
            WebViewController.callWebMethod(
                BridgeStateKey.PLAYER_CLOSED,
                GsonHelper.toJson(
                    NativeBridgeData.PlayerClosedInfo(
                        url = video.originalVideoUrl
                    )
                )
            )
            return
        }

        if (AppState.isReady()) {
            WebViewController.callWebMethod(
                BridgeStateKey.PLAYER_CLOSED,
                GsonHelper.toJson(
                    NativeBridgeData.PlayerClosedInfo(
                        url = video.originalVideoUrl,
                        type = "rootedDevice"
                    )
                )
            )
            return
        }

        // The video URL must equal AppState's token exactly, e.g. token "a" with URL "b" stops
        // here. An empty URL reaches the empty-URL check below only when the token is also empty.
        val compatibleVideo = AppState.getToken() == video.originalVideoUrl
        if (!compatibleVideo) {
            Logger.info("PlayerFragment", "startPlayback canceled: wrong video url")
            return
        }

        if (video.is4k() && !DeviceChecker.isUltraHd(requireContext())) {
            WebViewController.callWebMethod(
                BridgeStateKey.PLAYER_CLOSED,
                GsonHelper.toJson(
                    NativeBridgeData.PlayerClosedInfo(
                        url = video.originalVideoUrl,
                        type = "4kNotSupported"
                    )
                )
            )
            return
        }

        if (video.originalVideoUrl.isEmpty()) {
            Logger.info("PlayerFragment", "startPlayback canceled: url empty")
            WebViewController.callWebMethod(
                BridgeStateKey.PLAYER_CLOSED,
                GsonHelper.toJson(
                    NativeBridgeData.PlayerClosedInfo(
                        url = "",
                        type = "unexpected"
                    )
                )
            )
            return
        }

        // Only a video that passed every check is stored, and it may then be played.
        setVideo(video, jump)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Logger.info("PlayerFragment", "[onCreateView]")
        val view = inflater.inflate(R.layout.view_player, container, false)
        rootView = view.findViewById(R.id.playerRootView)
        playerView = view.findViewById(R.id.player_view)
        bufferingContainer = view.findViewById(R.id.buffering_container)
        bufferingView = view.findViewById(R.id.buffering_view)
        // create may return null; every later use is null-safe, so in that case the spinner shows
        // no image.
        loadingDrawable = AnimatedVectorDrawableCompat.create(requireContext(), R.drawable.ic_balls)
        loadingDrawable?.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
            override fun onAnimationEnd(drawable: Drawable?) {
                // Loop the buffering animation while it is shown; stop() in hideBuffering also ends it
                bufferingView?.post { if (bufferingView?.isShown == true) loadingDrawable?.start() }
            }
        })
        bufferingView?.setImageDrawable(loadingDrawable)
        return view
    }

    fun setSpeed(speed: Long) {
        Logger.info("PlayerFragment", "[setSpeed] $speed")
        playerController?.setPlaybackSpeed(speed)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NetworkChangedEvent) {
        Logger.info("PlayerFragment", "[onNetworkChangedEvent] isConnected=${event.isConnected}]")
        // Playback stops, reported as playFailed, only when the connection is lost while AppState
        // is not active.
        if (event.isConnected.not() && AppState.isActive().not()) {
            stopPlayback(video?.originalVideoUrl ?: "", "playFailed")
        }
    }

    private fun setVideo(video: Video, jump: RewindJump?) {
        Logger.info("PlayerFragment", "[setVideo] video = [${video.originalVideoUrl}]")

        // The jump is kept until the video stops and is sent with every state report.
        rewindJump = jump
        // Every new video starts play() at position 1 rather than at a saved point.
        position = 1
        this.video = video

        // The player is created only when the fragment is added and visible. The video and jump are
        // stored, and the screen saver disabled, either way.
        if (isAdded && isVisible) {
            initializePlayer()
        }

        requireActivity().disableScreenSaver()
    }

    /**
     * Order matters: STOPPED is reported while the player and jump still exist, so it carries the
     * current time and the jump. The player is then stopped, hidden and released, and
     * PLAYER_CLOSED goes out with the given type, which is null for ordinary stops.
     */
    private fun stopPlayback(url: String, type: String? = null) {
        Logger.info("PlayerFragment", "[stopPlayback] url = [$url]")
        reportPlaybackState(url, VideoPlayer.PlayerState.STOPPED)

        playerController?.stop()
        playerView?.hide()
        releasePlayer()

        WebViewController.callWebMethod(
            BridgeStateKey.PLAYER_CLOSED,
            GsonHelper.toJson(
                NativeBridgeData.PlayerClosedInfo(
                    url, type
                )
            )
        )
    }

    /**
     * Works like savePosition: for live videos the audio track id is saved under the video id for
     * initializePlayer, and then the player switches track.
     */
    private fun setAudioCode(trackId: String) {
        video?.let {
            if (it.isLive()) {
                AppPreferences.putAudioId(it.id.toString(), trackId)
            }
        }
        playerController?.selectAudio(trackId)
    }

    fun setPosition(newPosition: Long) {
        Logger.info("PlayerFragment", "setPosition: $newPosition")
        // Without a player the request is dropped; otherwise the requested value is reported, not
        // a position read back from the player.
        playerController?.let {
            it.seekTo(newPosition)
            onPositionChanged(newPosition)
        }
    }

    override fun onPositionChanged(newPosition: Long) {
        Logger.info("PlayerFragment", "[onPositionUpdated] newPosition = [$newPosition]")
        // No report is sent when no video is set; the token is the video URL, as in the other
        // bridge messages.
        video?.let {
            val position = NativeBridgeData.Position(
                value = newPosition,
                token = it.originalVideoUrl
            )
            WebViewController.callWebMethodWithBridgeData(BridgeStateKey.POSITION, position)
        }
    }

    override fun onTrackChanged(playerState: VideoPlayer.PlayerState) {
        Logger.info("PlayerFragment", "[onPlayerStateChange] new state: $playerState")
        analytics?.setPlaybackState(
            playerState.value,
            playerController?.player?.playWhenReady ?: false
        )

        // PLAYING marks the video as started and hides the spinner, while loading-like states may
        // show it.
        when (playerState) {

            PlayerState.STOPPED,
            PlayerState.PAUSED,
            PlayerState.PLAYING -> {
                // While the player is still buffering, keep the spinner and skip the report
                if (playerController?.player?.playbackState == Player.STATE_BUFFERING) return
                if (playerState == PlayerState.PLAYING) videoStarted = true
                hideBuffering()
            }

            // Example: a non-live video at position 0 shows no spinner, while a live video shows
            // one on every such state after the first.
            PlayerState.READY,
            PlayerState.BUFFERING,
            PlayerState.FWD,
            PlayerState.RWD,
            -> {
                // When the video is in Live Mode (isLive=true) or is not (position > 0) we show the spinner
                // except for the first buffer call
                if ((video?.isLive() == true || getPlaybackPosition() > 0) && !initialBuffering) onBuffer()
                initialBuffering = false
            }

            else -> Logger.error("PlayerFragment", "[onPlayerStateChange] losing this state: $playerState")

        }

        // Every state is reported unless the early return above skipped it.
        reportPlaybackState(video?.originalVideoUrl ?: "", playerState)
    }

    private fun reportPlaybackState(
        url: String,
        state: VideoPlayer.PlayerState
    ) {
        // time comes from getPlaybackPosition, so a report sent without a player carries 0.
        val playbackStateReport = NativeBridgeData.PlaybackStateReport(
            playerState = state.value,
            token = url,
            time = getPlaybackPosition(),
            rewindJump = rewindJump
        )
        WebViewController.callWebMethodWithBridgeData(
            BridgeStateKey.PLAYBACK_STATE,
            playbackStateReport
        )
    }

    /**
     * Stops the player but keeps holding it; it is released only by a later stop or destroy.
     */
    override fun onError(type: PlayerErrorCategory) {
        Logger.debug("PlayerFragment", "[onError] Player error:An error occurred. Type? $type")
        playerController?.stop()
        hideBuffering()

        // Each error category maps to a fixed reason that the web layer receives as the close
        // type, e.g. HDCP gives hdmiNotCompatible.
        val reason = when (type) {
            PlayerErrorCategory.CONCURRENCY -> "concurrency"
            PlayerErrorCategory.SOURCE -> "playFailed"
            PlayerErrorCategory.DRM -> "drm"
            PlayerErrorCategory.HDCP -> "hdmiNotCompatible"
            PlayerErrorCategory.OTHER -> "unexpected"
        }

        // Network status is sent only when the device is offline, so the value sent is always
        // false.
        if (!this.hasInternetConnection()) {
            WebViewController.callWebMethodWithBoolean(
                BridgeStateKey.NETWORK_STATUS,
                this.hasInternetConnection()
            )
        }

        WebViewController.callWebMethodWithBridgeData(
            BridgeStateKey.PLAYER_CLOSED,
            NativeBridgeData.PlayerClosedInfo(
                url = video?.originalVideoUrl ?: "",
                type = reason
            )
        )
    }

    companion object
}
