/*
 * Runs video-on-demand playback for the local player and the binge-watching hand-off to the next
 * item. startPlayback sanitizes the current item, then plays it from a downloaded file or goes
 * online. The online path checks the first playable media id, fetches media URLs, and then either
 * asks for resume-time handling or runs initPlayback, which resolves playback parameters and calls
 * loadAndPlayVideo. AdFinishedEvent updates the stored position and may call checkBingeWatching,
 * which can start a countdown whose finish calls awaitReady to switch to the pending item. All
 * shared state lives in playerSession, results go out through the three subjects, and only the
 * countdown timer is held here.
 */
package app.player.vod

import android.os.CountDownTimer
import app.analytics3.AnalyticsEvent2
import app.connectivity.ConnectionStateMonitor
import app.log2.PayTvLogger
import app.network2.NetworkWarningFlag
import home.zone.PlaySource
import app.player.base.BaseLocalPlayerDelegate
import player.control.PlayerControls
import playbackevents.AdFinishedEvent
import app.playback.ErrorAlertView
import app.playback.PlayerAnalytics
import app.playback.VideoSourceMapper
import app.playback.TrackUtils
import app.playback.getFirstPlayableVideoId
import app.playback.getFirstValidMedia
import app.playback.isDownloaded
import app.playback.sanitizePlayableItem
import app.player.state.PlayerError2
import app.player.state.PlayerEvent
import app.player.state.PlayerSession
import app.player.state.SeekBarUpdate
import app.tuple.Result
import app.playback2.PlaybackType
import io.reactivex.subjects.Subject
import player.usecases.BingeWatchingChecker
import player.usecases.DefaultVideoSelector
import player.usecases.Failure
import app.playback2.VideoSource
import player.usecases.MediaUrlFetcher
import player.usecases.PlayVideoParameters
import player.usecases.PlaybackResolutionUseCase
import player.usecases.VideoSelector
import ar.onvideo.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.melvero.mca.go.analytics.types.PlayerPerformanceEventType
import com.melvero.mca.gvpclient.model.MediaUrl
import com.melvero.mca.gvpclient.model.config.LanguageOrder
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType

/**
 * The two video selectors, the connection monitor and the 3G warning flag go only to the base
 * class; the other arguments are also kept as properties for the methods below.
 */
internal class VodLocalPlayerDelegate(
  private val playerSession: PlayerSession,
  private val playerAnalytics: PlayerAnalytics,
  private val playerDialogs: ErrorAlertView,
  private val bingeWatchingPopUpDuration: Int,
  private val languageOrderLoader: () -> LanguageOrder,
  private val progressStateSubject: Subject<SeekBarUpdate>,
  private val playerStateSubject: Subject<PlayerEvent>,
  private val playerErrorStateSubject: Subject<PlayerError2>,
  private val playerControllerDelegate: PlayerControls,
  private val getVodPlayableVideosParametersUseCase: PlaybackResolutionUseCase,
  private val getMediaUrlsUseCase: MediaUrlFetcher,
  private val isBingeWatchingUseCase: BingeWatchingChecker,
  getVideoIndexOptimalForMobileUseCase: VideoSelector,
  getVideoIndexOptimalForWifiUseCase: DefaultVideoSelector,
  connectionStateMonitor: ConnectionStateMonitor,
  getOn3GNetworkWarningEnabledUseCase: NetworkWarningFlag,
  private val voDPlayerUtils: VideoSourceMapper,
  private val scope: CoroutineScope,
) : 
  BaseLocalPlayerDelegate(
    playerSession,
    playerAnalytics,
    playerDialogs,
    progressStateSubject,
    playerStateSubject,
    playerErrorStateSubject,
    playerControllerDelegate,
    getVideoIndexOptimalForMobileUseCase,
    getVideoIndexOptimalForWifiUseCase,
    connectionStateMonitor,
    getOn3GNetworkWarningEnabledUseCase,
    scope,
  ),
    VodPlayerLifecycle {
    /**
     * Holds the binge-watching countdown, or null when none is running; startCountDownTimer calls
     * release first, so at most one timer is live.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Runs the base ad shutdown, then shows controls and republishes VOD info, but only when the
     * session has a current item.
     */
    override suspend fun disableAds() {
        PayTvLogger.instance
        super.disableAds()
        val playableItem = playerSession.playableItem
        if (playableItem != null) {
            showControls()
            playerStateSubject.onNext(PlayerEvent.UpdateVodInfo(playableItem))
        }
    }

    /**
     * Switches to playerSession.pendingItem. Without one, it sends the stop event and emits Retry
     * instead. The pending item is read once at the top and is the one sent in OnNewContent at the
     * end.
     */
    override suspend fun awaitReady() {
        val playableItem = playerSession.pendingItem
        PayTvLogger.instance
        if (playableItem == null) {
            playerAnalytics.sendStopEvent()
            playerStateSubject.onNext(PlayerEvent.Retry)
            return
        }
        // Cancels any running countdown, including the one whose onFinish called this method, so
        // the switch cannot fire a second time.
        release()
        playerStateSubject.onNext(PlayerEvent.Start)
        prepareForPlayback()
        // Trailers get no resume data; for other content, resume data for the current item goes
        // out with -1L as its position.
        if (!playerSession.isTrailer()) {
            val currentItem = playerSession.playableItem
            if (currentItem != null) {
                playerStateSubject.onNext(
                    PlayerEvent.UpdateResumeData(
                        currentItem,
                        playerSession.playbackTracks,
                        -1L
                    )
                )
            }
        }
        playerAnalytics.resetPlayState()
        disableAds()
        playerSession.isCatalogLoaded = true
        playerSession.breadcrumb?.playbackOrigin = PlaySource.BINGE_WATCHING
        playerStateSubject.onNext(PlayerEvent.OnNewContent(playableItem))
    }

    override fun release() {
        PayTvLogger.instance
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * The credits start is computed from the player's total duration. Going back before it clears
     * isEnded, and the popup appears only when the position is strictly past the credits start and
     * isEnded is false. For example, with credits at 1200, position 1200 returns and position 1201
     * continues.
     */
    fun checkBingeWatching() {
        val computeCreditsStart =
            playerSession.computeCreditsStart(playerControllerDelegate.getDuration())
        PayTvLogger.instance
        playerSession.positionSeconds
        if (playerSession.positionSeconds < computeCreditsStart) {
            playerSession.isEnded = false
        }
        if (playerSession.positionSeconds <= computeCreditsStart || playerSession.isEnded) {
            return
        }
        // isStopped makes later AdFinishedEvent handling reset the seek bar without checking
        // binge-watching again. The countdown starts only when isResumeOnLaunch is set, but the
        // button is shown in both cases with the full popup duration.
        playerSession.isStopped = true
        val isResumeOnLaunch: Boolean = playerSession.isResumeOnLaunch
        if (isResumeOnLaunch) {
            startCountDownTimer(bingeWatchingPopUpDuration)
        }
        playerStateSubject.onNext(
            PlayerEvent.ShowBingeWatchingButton(
                isResumeOnLaunch,
                bingeWatchingPopUpDuration
            )
        )
    }

    /**
     * Returns silently when the session has no item. A Failure result shows the retry question,
     * and any other Result subtype throws NoWhenBranchMatchedException, as an exhaustive when
     * would.
     */
    suspend fun initPlayback() {
        PayTvLogger.instance
        val playableItem = playerSession.playableItem ?: return
        val medias = playableItem.medias
        val user = playerSession.user
        val breadcrumbName = playerSession.breadcrumbName
        val value = getVodPlayableVideosParametersUseCase(
            medias, playableItem, user, breadcrumbName
        )
        if (value !is Result.Success) {
            if (value is Result.Failure) {
                playerErrorStateSubject.onNext(PlayerError2.ShowError(R.string.player_error_retry_question))
                return
            }
            throw NoWhenBranchMatchedException()
        }
        val playVideoParameters = value.value as PlayVideoParameters
        PayTvLogger.instance
        playableItem.toString()
        // The item's default language orders go into the session tracks before loadAndPlayVideo
        // runs, and OnResume is emitted only after it returns.
        playerSession.playbackTracks.setLanguageOrders(playerSession.playableItem?.defaultLanguageOrders)
        loadAndPlayVideo(playVideoParameters, medias)
        playerStateSubject.onNext(PlayerEvent.OnResume())
    }

    /**
     * The callback runs at most once, and only after a successful fetch. Nothing is emitted when
     * there is no item or the item has no medias.
     */
    suspend fun loadMediaUrls(onEachParamsLoaded: suspend (urls: List<MediaUrl>) -> Unit) {
        val medias = playerSession.playableItem?.medias.orEmpty()
        val arrayList = medias.map { it.id }
        PayTvLogger.instance
        arrayList.toString()
        val playableItem = playerSession.playableItem ?: run {
            PayTvLogger.instance
            return
        }
        playableItem.toString()
        if (arrayList.isEmpty()) {
            return
        }
        // GET_MEDIA_URL_START and GET_MEDIA_URL_END bracket the fetch. The end event is added here
        // only on success; failures go through handleMediaError.
        playerAnalytics.addEvent(PlayerPerformanceEventType.GET_MEDIA_URL_START)
        val value = getMediaUrlsUseCase.fetchMediaUrls(arrayList, playableItem.id)
        if (value is Result.Success) {
            val urls = value.value as List<MediaUrl>
            PayTvLogger.instance
            urls.toString()
            // Before the callback runs, the preferred language order is set, the URLs are attached
            // to the media ids, and license server URLs are set on the medias.
            playerSession.playbackTracks.setPreferredOrder(languageOrderLoader())
            playerAnalytics.addEvent(PlayerPerformanceEventType.GET_MEDIA_URL_END)
            playableItem.addMediaUrlsToMediaIdS(urls, arrayList)
            TrackUtils.setLicenseServerUrls(playableItem.medias)
            onEachParamsLoaded(urls)
            return
        }
        if (value is Result.Failure) {
            handleMediaError(value.value as Failure)
            return
        }
        throw NoWhenBranchMatchedException()
    }

    /**
     * With a non-empty URL list, only resume-time processing is requested. An empty but successful
     * list falls back to the full initPlayback path.
     */
    suspend fun loadMediaUrlsAndPlay() {
        PayTvLogger.instance
        disableAds()
        loadMediaUrls(
            onEachParamsLoaded = { list ->
                PayTvLogger.instance
                list.toString()
                if (list.isNotEmpty()) {
                    playerStateSubject.onNext(
                        PlayerEvent.ProcessResumeTime(
                            playerSession.playableItem?.resumeData
                        )
                    )
                } else {
                    initPlayback()
                }
            }
        )
    }


    /**
     * The loading state and cover view are emitted before the null check, so they go out even when
     * there is no item.
     */
    suspend fun playOnlineContent() {
        PayTvLogger.instance
        playerStateSubject.onNext(PlayerEvent.OnLoading(true))
        playerStateSubject.onNext(PlayerEvent.ShowLoadingCoverView(playerSession.playableItem))
        val playableItem = playerSession.playableItem
        if (playableItem == null) {
            return
        }
        val firstPlayableMediaId = playableItem.getFirstPlayableVideoId()
        // -2 selects stop-and-show-error, any id of 0 or more loads URLs, and any other negative
        // id triggers Refresh.
        if (firstPlayableMediaId == -2L) {
            playerErrorStateSubject.onNext(PlayerError2.StopPlayerAndShowError())
            return
        }
        if (firstPlayableMediaId >= 0) {
            loadMediaUrlsAndPlay()
        } else {
            playerStateSubject.onNext(PlayerEvent.Refresh)
        }
    }

    /**
     * Does nothing when the failure has no exception, and failure types other than the two below
     * are ignored.
     */
    fun handleMediaError(error: Failure) {
        PayTvLogger.instance
        val throwable = error.exception ?: return
        val throwableCode = throwable.throwableCode
        if (error is Failure.SimpleFailure) {
            // The code is logged in hex, so a throwableCode of 255 is reported as "ff".
            playerAnalytics.addEvent(
                AnalyticsEventType.PLAYER_ERROR_GVP,
                Integer.toHexString(throwableCode),
                "Play: " + throwable.message
            )
            reportPlayerError(throwable.message, throwableCode.toString())
            playerStateSubject.onNext(PlayerEvent.OnSessionRequestFailure(throwable))
            return
        }
        if (error is Failure.NamedRequestFailure) {
            // A named request failure is recorded against GET_MEDIA_URL_END, with the request name
            // as prefix, and stops the player with the exception message.
            playerAnalytics.addEvent(
                PlayerPerformanceEventType.GET_MEDIA_URL_END,
                Integer.toHexString(throwableCode),
                error.requestName + ":" + throwable.message
            )
            playerErrorStateSubject.onNext(PlayerError2.StopPlayerAndShowError(throwable.message))
            return
        }
    }

    /**
     * Plays only the first valid media. The map has a single entry keyed by its local file path,
     * and the playback type is fixed to MOVIE with isDownload set.
     */
    suspend fun playLocalFromDownloadedContent() {
        PayTvLogger.instance
        val hashMap = LinkedHashMap<String, VideoSource>()
        val playableItem = playerSession.playableItem ?: return
        val firstValidMedia = playableItem.getFirstValidMedia()
        val localMediaFile = firstValidMedia?.localMediaFile
        if (firstValidMedia == null || localMediaFile == null) {
            playerErrorStateSubject.onNext(PlayerError2.StopPlayerAndShowError())
        } else {
            hashMap[localMediaFile] = voDPlayerUtils.videoToVideoSource(firstValidMedia)
            hashMap.toString()
            loadAndPlayVideo(
                PlayVideoParameters(
                    hashMap,
                    playbackType = PlaybackType.MOVIE,
                    isDownload = true
                ),
                playableItem.medias
            )
        }
    }

    override suspend fun startPlayback() {
        PayTvLogger.instance
        handlePlaybackToggle()
        val playableItem = playerSession.playableItem
        if (playableItem != null) {
            // The item is sanitized before isDownloaded is checked, so the choice of path is made
            // on the sanitized item.
            playableItem.sanitizePlayableItem()
            if (playableItem.isDownloaded()) {
                PayTvLogger.instance
                playLocalFromDownloadedContent()
            } else {
                playOnlineContent()
            }
        }
    }

    /**
     * Every call ends with the stop-and-show-error state, whatever arguments it gets.
     */
    fun reportPlayerError(errorCodeName: String?, errorDescription: String?) {
        playerAnalytics.sendAnalyticsEvent(
            AnalyticsEvent2.PLAYER_ERROR,
            errorCodeName,
            errorDescription,
        )
        playerErrorStateSubject.onNext(PlayerError2.StopPlayerAndShowError())
    }

    fun startCountDownTimer(countDown: Int) {
        release()
        PayTvLogger.instance
        // The total is countDown seconds with one-second ticks, so 10 gives 10000 ms. onTick sends
        // whole seconds left by integer division, so 9500 ms shows as 9.
        countDownTimer = object : CountDownTimer(countDown * 1000L, 1000L) {
            override fun onFinish() {
                PayTvLogger.instance
                // The timer callback is not a coroutine, so the suspend awaitReady is launched in
                // the delegate's scope.
                scope.launch { awaitReady() }
            }

            override fun onTick(millisUntilFinished: Long) {
                val secondsUntilFinished = millisUntilFinished / 1000
                PayTvLogger.instance
                playerStateSubject.onNext(
                    PlayerEvent.ShowBingeWatchingButton(true, secondsUntilFinished.toInt())
                )
            }
        }
        countDownTimer?.start()
    }

    override suspend fun stop(
        stopRemoteContent: Boolean,
        hasToClosePlayer: Boolean,
        sendAnalyticsEvent: Boolean,
    ) {
        // The countdown is cancelled before the base stop, so a pending binge switch cannot start
        // after playback stops.
        release()
        super.stop(stopRemoteContent, hasToClosePlayer, sendAnalyticsEvent)
    }

    /**
     * Content that has not ended goes through the full initPlayback resolution, while ended
     * content is resumed and logged as PLAYER_RESUME. The base play runs in both cases.
     */
    override suspend fun play() {
        PayTvLogger.instance
        isEnded().toString()
        if (!isEnded()) {
            PayTvLogger.instance
            initPlayback()
        } else {
            PayTvLogger.instance
            resumePlayback()
            playerAnalytics.addEvent(AnalyticsEventType.PLAYER_RESUME)
        }
        super.play()
    }

    override suspend fun seekToProgress(progress: Int) {
        // Keeps the stored position within [0, lastPositionMs]
        var j = playerSession.positionSeconds
        // For example, with lastPositionMs 3000 a stored 3500 becomes 3000 and -5 becomes 0. The
        // remote session is stopped afterwards.
        if (j < 0) {
            j = 0
        } else if (j > playerSession.lastPositionMs) {
            j = playerSession.lastPositionMs
        }
        playerSession.positionSeconds = j
        stopRemoteSession()
    }

    /**
     * Only enables the controls and starts nothing itself.
     */
    override suspend fun playContent() {
        playerStateSubject.onNext(PlayerEvent.SetControlsEnabled(true))
    }

    /**
     * Runs on the main thread when an AdFinishedEvent is posted. The player position in
     * milliseconds is divided by 1000 into whole seconds, so 65400 becomes 65.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updatePlaybackControlsProgressEvent(data: AdFinishedEvent) {
        playerSession.positionSeconds = playerControllerDelegate.getCurrentPosition() / 1000
        PayTvLogger.instance
        playerSession.positionSeconds
        updatePlaybackControlsProgress()
        scope.launch {
            val shouldShowNextEpisode =
                isBingeWatchingUseCase.shouldShowNextEpisode(playerSession)
            // The seek bar is reset in every branch. A stopped session, or one where the use case
            // says not to show the next episode, skips the check.
            if (playerSession.isStopped || !shouldShowNextEpisode) {
                progressStateSubject.onNext(SeekBarUpdate.Reset)
                return@launch
            }
            // checkBingeWatching runs only while isLoading() reports true.
            if (isLoading()) {
                checkBingeWatching()
            }
            progressStateSubject.onNext(SeekBarUpdate.Reset)
        }
    }
}
