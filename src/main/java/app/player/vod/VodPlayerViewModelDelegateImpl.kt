package app.player.vod

import app.player.base.BasePlayerViewModelDelegate
import app.downloads2.CatalogItemModel
import com.melvero.mca.go.common.usecases.CatalogScheduleMappingUseCase
import com.melvero.mca.go.common.usecases.ContentState
import com.melvero.mca.go.common.usecases.QuadezoContentResolver
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.interfaces.ResumeItem
import app.log2.PayTvLogger
import app.playback.PlayableItemMapper
import app.playback.isDownloaded
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType
import com.melvero.mca.gvpclient.model.type.HomeZoneResult
import com.melvero.mca.gvpclient.model.type.MediaType
import com.melvero.mca.gvpclient.model.type.ProductType
import com.melvero.mca.gvpclient.model.type.TagType
import com.melvero.mca.gvpclient.model.type.itemTypeFromProductType
import app.connectivity.ConnectionStateMonitor
import app.connectivity2.GetUserRightsUseCase
import app.connectivity2.RelatedItemsUseCase
import io.reactivex.subjects.Subject
import app.downloads.DownloadRepository
import app.staffinfo.EpisodesState
import app.staffinfo.EpisodesStateProvider
import app.error.ApiException
import app.SessionFacade
import home.zone2.HomeZoneStateUseCase
import io.reactivex.Scheduler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.playback.PlayerAnalytics
import app.player.state.PlayerError2
import app.player.state.PlayerEvent
import app.player.state.PlayerSession
import app.player.state.SeekBarUpdate
import app.player.state.TrackSelector
import player.usecases.BingeWatchingChecker
import player.usecases.ResumeItemLoader
import player.usecases.UpdateResumeDataUseCase
import app.preferences3.PreferencesManager
import app.tuple.Result
import playback.StreamType2
import app.detail.usecase.TagItemUseCase
import app.detail.usecase.UnTagItemUseCase
import thresholds.PlaybackThresholds
import app.usecases.UpdateThumbnailRedirectedUrlUseCase
import app.user2.UserContentManager
import kotlin.coroutines.CoroutineContext
import kotlin.math.max
import kotlin.math.min

/**
 * Default implementation of [VodPlayerCallbacks] for VoD playback.
 */
internal class VodPlayerViewModelDelegateImpl(
    private val playerSession: PlayerSession,
    private val playerAnalytics: PlayerAnalytics,
    private val localDelegate: VodPlayerLifecycle,
    remotePlayer: VodPlayerHost,
    private val preferencesManager: PreferencesManager,
    private val downloadRepository: DownloadRepository,
    private val detailRelatedContentsLimit: Int,
    private val isEnabledTordeRix: Boolean,
    private val isPlayerVoDRelatedEnabled: Boolean,
    private val uxrPlayerVoDSimilar: String,
    progressStateSubject: Subject<SeekBarUpdate>,
    playerStateSubject: Subject<PlayerEvent>,
    playerErrorStateSubject: Subject<PlayerError2>,

    private val getMoviePidUseCase: EpisodesStateProvider,
    private val episodeRightsUseCase: QuadezoContentResolver,
    private val isBingeWatchingUseCase: BingeWatchingChecker,
    private val tagItemUseCase: TagItemUseCase,
    private val untagItemUseCase: UnTagItemUseCase,
    private val getResumeDataUseCase: ResumeItemLoader,
    private val getGenericItemsUseCase: RelatedItemsUseCase,
    private val updateResumeDataUseCase: UpdateResumeDataUseCase,
    private val userRightsUseCase: GetUserRightsUseCase,
    updateThumbnailRedirectedURLUseCase: UpdateThumbnailRedirectedUrlUseCase,
    private val getCoverItemsUseCase: CatalogScheduleMappingUseCase,
    private val getHomeZoneStateUseCase: HomeZoneStateUseCase,
    rxScheduler: Scheduler,
    private val ioDispatcher: CoroutineContext,
    private val connectionStateMonitor: ConnectionStateMonitor,
    isThumbnailsEnabled: Boolean,

    private val scope: CoroutineScope,
) : BasePlayerViewModelDelegate(
    playerSession,
    playerAnalytics,
    localDelegate,
    remotePlayer,
    progressStateSubject,
    playerStateSubject,
    playerErrorStateSubject,
    updateThumbnailRedirectedURLUseCase,
    rxScheduler,
    isThumbnailsEnabled,
    scope,
),
    VodPlayerCallbacks {
    private fun getSeriesOrMovieId(productType: ProductType): Long? {
        // Movies use the session content id, other types use the series id; null when no item is
        // set, which makes tagging return early.
        return if (productType == ProductType.MOVIE) playerSession.contentId else playerSession.playableItem?.seriesId
    }

    /** Returns the resume data of the current movie, cached in the item or fetched from the backend. */

    private suspend fun getMovieResumeData(): ResumeItem? {
        val item = playerSession.playableItem

        val resumeData: ResumeItem? = when {
            item == null -> null

            // Resume data already cached in the playable item
            item.resumeData != null -> item.resumeData

            else -> {
                // The selection event is sent only when resume data must be fetched, not when it
                // is cached in the item.
                playerAnalytics.sendItemSelectionEvent(item)
                // Get resume times for movie.
                val result = getResumeDataUseCase(item)
                when (result) {
                    is Result.Success -> result.value
                    is Result.Failure -> {
                        val error = result.error
                        // The error code is reported in hexadecimal.
                        playerAnalytics.addEvent(
                            AnalyticsEventType.PLAYER_ERROR_GVP,
                            Integer.toHexString(error.throwableCode),
                            "${error.javaClass.simpleName} : ${error.message.orEmpty()}",
                        )
                        // A failed fetch yields null, so playback starts from the saved time.
                        null
                    }
                }
            }
        }

        PayTvLogger.d("resumeData: $resumeData")
        return resumeData
    }

    /** Searches the episode list for the next episode by episode number and returns it if it is playable. */

    private suspend fun getNextEpisode(
        episodeList: List<CatalogItemModel>?,
        episodeNumber: Long?,
    ): CatalogItemModel? {
        // A null episode number searches for episode 0; episode 3 searches for 4.
        val nextEpisodeNumber = if (episodeNumber != null) episodeNumber + 1 else 0L
        val episodeItem = episodeList?.find { it.catalogItem.episodeNumber == nextEpisodeNumber }

        if (episodeItem == null) {
            return null
        }

        // Only a playable state yields the episode; any other state leaves no pending item.
        when (episodeRightsUseCase.resolveContent(episodeItem.catalogItem, null)) {
            is ContentState.PlayableContentState -> {
                return episodeItem
            }
            else -> {
                return null
            }
        }
    }
    /** Plays the movie from the given resume time in seconds, or from the saved time if null. */

    fun resumeFromTime(resumeTime: Long? = null) {
        // A null resumeTime falls back to the saved time, not to zero.
        playerSession.positionSeconds = resumeTime ?: playerSession.resolveDefaultEndPosition()
        // isFinished makes later calls to loadMovieResumeDataIfNeeded skip the backend fetch and
        // makes onResumeItem ignore any resume item.
        playerSession.isFinished = true

        resumePlayer()
    }

    /** Launches playback on [scope]. */

    private fun resumePlayer() {
        // Returns before play runs, so callers continue before playback has started.
        scope.launch {
            play()
        }
    }

    private fun trackTagItemError(error: ApiException) {
        playerAnalytics.addEvent(
            AnalyticsEventType.PLAYER_ERROR_GVP,
            "${error.throwableCode}",
            "TagItem: ${error.message}",
        )
    }

    /** Resets the user contents timestamp after a successful tag/untag operation. */

    private fun onTagSuccess() {
        UserContentManager.resetTimestamp()
    }

    /**
     * Removes a tag from the current movie or series.
     * @param productType The product type of the playback
     * @param tagType The tag to remove
     */

    private suspend fun untagItem(productType: ProductType, tagType: TagType) {
        val mediaId = getSeriesOrMovieId(productType)
            ?: return

        val itemType = itemTypeFromProductType(productType)
        val result = untagItemUseCase.untagItem(mediaId, itemType, tagType)

        when (result) {
            is Result.Success -> {
                onTagSuccess()
            }

            is Result.Failure -> {
                trackTagItemError(result.error)
            }
        }
    }

    /**
     * Loads the season episodes when needed and prepares the next playable episode
     * as the pending item of the session.
     */
    suspend fun initPlayerSession() {
        val item = playerSession.playableItem
        if (item == null) {
            return
        }

        if (!item.isSeries) {
            playerSession.clearCatalogItem()
            return
        }

        // Check if we already have the episodes list inside playerSession.options
        // and if current item matches it
        val sameSeries = playerSession.options.isNotEmpty() && (
            item.seriesId == playerSession.options[0].catalogItem.seriesId &&
                item.seasonNumber == playerSession.options[0].catalogItem.seasonNumber
            )
        // A match on both the series id and the season number of the first cached option keeps
        // the cached list and skips the reload.
        if (!sameSeries) {
            // collect suspends until the episodes flow completes, and every emission overwrites
            // options and catalogItem, so the last state received is the one kept.
            getMoviePidUseCase.provide(item.id, false)
                .collect { state ->
                    var seasonNumber: QuadezoGenericCatalogItem? = null
                    var episodeList: List<CatalogItemModel> = emptyList()
                    // Every state except SetEpisodesState leaves episodeList empty, so it clears
                    // any episodes cached in the session.
                    when (state) {
                        EpisodesState.Unavailable -> {
                            seasonNumber = null
                        }

                        EpisodesState.Empty -> {
                            seasonNumber = null
                        }

                        is EpisodesState.UpdateDataAvailableState -> {
                            seasonNumber = null
                        }

                        is EpisodesState.SetSeasonsState -> {
                            seasonNumber = null
                        }

                        is EpisodesState.SetEpisodesState -> {
                            seasonNumber = state.season
                            episodeList = state.episodeList
                        }

                        else -> {
                            seasonNumber = null
                        }
                    }

                    // Update episode list (with data or clear it)
                    playerSession.options = episodeList
                    playerSession.catalogItem = seasonNumber
                }
        }

        // get next episode after the one being played
        getNextEpisode(playerSession.options, item.episodeNumber)?.let { episodeItem ->
            playerSession.pendingItem =
                if (SessionFacade.isDownloadEnabled() || preferencesManager.isD2pActive()) {
                    // With downloads or D2P active, a downloaded copy of the next episode is
                    // preferred.
                    downloadRepository.getItems()
                        .find { it.id == episodeItem.catalogItem.id }
                } else {
                    null
                }

            // Otherwise the pending item is built from the catalog entry, with an empty rights
            // list when none are returned.
            if (playerSession.pendingItem == null) {
                val userRights = userRightsUseCase().orEmpty()
                playerSession.pendingItem = PlayableItemMapper.toDownloadPlayableItem(
                    episodeItem,
                    userRights,
                    MediaType.MOVIE,
                )
            }
        }
    }

    /** Runs the base start logic, then initializes the player session. */
    override suspend fun startPlayback() {
        super.startPlayback()

        initPlayerSession()
    }

    /** Resumes from the saved position if one exists, otherwise starts from the beginning. */

    override suspend fun onResumeItem(resumeItem: ResumeItem?) {
        // Trailers, sessions already resumed, missing items and negative times all start from the
        // saved time.
        val hasResume = !playerSession.isTrailer() &&
                !playerSession.isFinished &&
                resumeItem != null &&
                resumeItem.time >= 0

        if (hasResume) {
            // Stored even when time is 0, so the saved tracks apply on a fresh start.
            playerSession.playbackTracks.setResumeItem(resumeItem!!)

            // A zero time, or a seek in progress, falls through to the saved time.
            if (!playerSession.isSeeking && resumeItem.time > 0) {
                resumeFromTime(resumeItem.time.toLong())
                return
            }
        }

        resumeFromTime()
    }

    /** Emits a parental-PIN request to the UI for the current item's age rating. */
    override suspend fun onPinRequired(needToShowpin: Boolean) {
        val item = playerSession.playableItem
        playerStateSubject.onNext(PlayerEvent.NorvaRenRequest(needToShowpin, item?.ageRating))
    }

    /** Picks the stream type of the current item and starts playback unless it is blocked outside the home zone. */
    override suspend fun retryPlayback() {
        // Emitted before the null check, so the UI receives Play2 even when an error follows.
        playerStateSubject.onNext(PlayerEvent.Play2)

        val currentItem = playerSession.playableItem
        if (currentItem == null) {
            playerErrorStateSubject.onNext(PlayerError2.StopPlayerAndShowError())
            return
        }

        // Downloaded content plays offline whatever the connection state.
        val currentPlaybackMode = if (currentItem.isDownloaded()) {
            StreamType2.VOD_DTP
        } else if (connectionStateMonitor.isConnected()) {
            StreamType2.VOD
        } else {
            // Not downloaded and offline reports an error, after Play2 was already emitted.
            playerErrorStateSubject.onNext(PlayerError2.StopPlayerAndShowError())
            return
        }

        // Suspends until the home-zone flow emits its first value.
        val currentZone = getHomeZoneStateUseCase().first()
        val blocked = playerSession.playableItem?.isHomeBlocked ?: false
        // Playback starts at home, or anywhere when the item is not home-blocked; otherwise
        // nothing is emitted.
        if (currentZone.result == HomeZoneResult.AT_HOME || blocked.not()) {
            playerSession.playbackMode = currentPlaybackMode
            playerStateSubject.onNext(PlayerEvent.SetPlayerMode(currentPlaybackMode))
            startPlayback()
        }
    }

    /** Clears cached stream URLs and redirected timestamps for all medias on the current item. */
    override suspend fun cancelPlayback() {
        // Clearing the url and timestamps keeps a later playback from reusing a cached redirected
        // stream.
        playerSession.playableItem?.medias?.forEach {
            it.urlRedirected?.url = ""
            it.urlRedirected?.timestamp = 0L
            it.urlRedirected?.cacheTime = 0L
        }
    }

    /** Persists the current resume position and audio/subtitle tracks to the backend. */

    suspend fun updateResumeData(
        playableItem: PlayableItem,
        playbackTracks: TrackSelector,
        resumeTime: Long,
    ) {
        val result = updateResumeDataUseCase(playableItem, playbackTracks, resumeTime)
        when (result) {
            is Result.Success -> {
            }

            is Result.Failure -> {
                val error = result.error
                // A request name marks a backend request failure; without one it is reported as an
                // Android system error.
                if (error.error != null) {
                    playerAnalytics.addEvent(
                        AnalyticsEventType.PLAYER_ERROR_GVP,
                        Integer.toHexString(error.throwableCode),
                        error.localizedMessage,
                    )
                } else {
                    playerAnalytics.addEvent(
                        AnalyticsEventType.PLAYER_ERROR_ANDROID_SYSTEM,
                        Integer.toHexString(error.throwableCode),
                        error.localizedMessage,
                    )
                }
            }
        }
    }


    /** Moves on to the next episode through the local player. */
    override fun goToNextEpisode() {
        scope.launch {
            executeOn({}) {
                localDelegate.awaitReady()
            }
        }
    }

    /** Cancels the count down timer of the local player. */
    override suspend fun reset() {
        executeOn({ }) {
            localDelegate.release()
        }
    }

    override suspend fun requestFocus() {}
    override suspend fun onPlaybackStarted() {}

    /** Releases the players' listeners. */
    override fun dispose() {
        pauseAllPlayers()
    }

    override suspend fun updateControls(showControls: Boolean) {
        playerStateSubject.onNext(PlayerEvent.SetControlsEnabled(showControls))
    }

    /** Saves the resume data of the current item before pausing. */
    override suspend fun playNext() {
        // Trailers never update resume data.
        if (!playerSession.isTrailer()) {
            playerSession.playableItem?.let { currentItem ->
                updateResumeData(currentItem, playerSession.playbackTracks, playerSession.resolveDefaultEndPosition())
            }
        }

        super.playNext()
    }

    /** Resumes from the saved time if already resumed, otherwise loads the movie resume data first. */

    suspend fun loadMovieResumeDataIfNeeded() {
        // isFinished is set by any earlier resumeFromTime, so a later call skips the backend
        // fetch.
        if (playerSession.isFinished) {
            resumeFromTime()
            return
        }

        val resumeItem = getMovieResumeData()
        onResumeItem(resumeItem)
    }

    /** Fetches related VoD content and shows it in the player overlay. */
    suspend fun loadRelatedContent() {
        // Both the content-wise and the related-content flags must be enabled.
        if (!isEnabledTordeRix || !isPlayerVoDRelatedEnabled) return

        val currentItem = playerSession.playableItem
        if (currentItem == null) {
            return
        }

        when (val result = getGenericItemsUseCase.loadVodRelatedItems(
            currentItem,
            uxrPlayerVoDSimilar,
            detailRelatedContentsLimit,
            playerSession.user,
        )) {
            is Result.Success -> {
                val value = result.value

                val catalogItemModels = getCoverItemsUseCase.mapCatalogItems(value)
                playerStateSubject.onNext(
                    PlayerEvent.ShowRelatedContent(
                        catalogItemModels,
                        playerSession.userRights ?: emptyList(),
                    ),
                )
            }
            is Result.Failure -> {
                // A failure resets the overlay instead of showing related content.
                playerStateSubject.onNext(PlayerEvent.Reset)
            }
        }
    }

    /** Seeks video to [progress] seconds, clamped to the playable duration. */
    override suspend fun seekToProgress(progress: Int) {
        withContext(ioDispatcher) {
            val totalDuration = getCurrentPosition()
            // A negative total leaves the position untouched and emits no loading event.
            if (totalDuration < 0) return@withContext

            playerStateSubject.onNext(PlayerEvent.OnLoading(true))
            // The target is capped 2 seconds before the end: a total of 600000 ms allows at most
            // 598, so progress 700 becomes 598 and progress 100 stays 100.
            val duration = min(progress.toLong(), (totalDuration / 1000).toInt() - 2L)
            // Totals under 2000 ms give a negative cap, which is clamped to 0.
            val durationSafe = max(duration, 0L)

            endPlayback()

            playerSession.positionSeconds = durationSafe

            // positionSeconds holds the clamped value, and super.onSeek receives the same clamped
            // value.
            super.seekToProgress(durationSafe.toInt())
        }
    }

    /**
     * Publishes the playback position; finishes the player near the end and
     * tags the movie as watched once the watched threshold is passed.
     */

    suspend fun updatePlaybackPosition() {
        val totalDuration = playerSession.lastPositionMs
        val duration = playerSession.positionSeconds
        if (totalDuration <= 0 || duration < 0) return

        // Example: lastPositionMs 600 and positionSeconds 598 leave 2, which finishes the player
        // instead of updating the seek bar.
        val progress = totalDuration - duration

        if (progress <= 2) {
            finishPlayer()
            return
        }

        progressStateSubject.onNext(SeekBarUpdate.UpdateSeekBarPosition(totalDuration, duration))

        // Before the watched threshold is passed, or once isRemoteControlled is set, the watched
        // tagging is skipped.
        if (duration <= PlaybackThresholds.watchedThreshold() || playerSession.isRemoteControlled) return

        val currentItem = playerSession.playableItem
        if (currentItem?.mediaType != MediaType.MOVIE) return
        // Set before the suspending tag calls so later position updates skip tagging, even if
        // tagging fails.
        playerSession.isRemoteControlled = true

        // A movie passing the threshold is marked WATCHED and loses its COMPLETED tag.
        tagItem(ProductType.MOVIE, TagType.WATCHED, true)
        untagItem(ProductType.MOVIE, TagType.COMPLETED)
    }

    /**
     * Tags the current movie or series, sending the breadcrumb track id and UX reference.
     * @param productType The product type of the playback
     * @param tag The tag to set
     * @param value The value of the tag
     */

    suspend fun tagItem(productType: ProductType, tag: TagType, value: Boolean) {
        val mediaId = getSeriesOrMovieId(productType)
            ?: return

        val itemType = itemTypeFromProductType(productType)
        val result = tagItemUseCase.tagItem(
            mediaId,
            itemType,
            tag,
            value,
            playerSession.breadcrumb?.trackId,
            playerSession.breadcrumb?.uxReference,
        )

        when (result) {
            is Result.Success -> {
                onTagSuccess()
            }
            is Result.Failure -> {
                trackTagItemError(result.error)
            }
        }
    }

    companion object {}

    /**
     * Stops the player, or moves on to the next episode when binge watching applies.
     */
    suspend fun finishPlayer() {
        // While an ad plays, the player stops without checking binge watching.
        if (isAdPlaying()) {
            playerAnalytics.addEvent(AnalyticsEventType.BROWSE_CHROMECAST_PLAYER_STOP)
            stop(true)
        } else {
            playerAnalytics.addEvent(AnalyticsEventType.PLAYER_STOP)
            val showNextEpisode: Boolean = isBingeWatchingUseCase.shouldShowNextEpisode(playerSession)

            // Binge watching applies only when the session has not ended.
            if (showNextEpisode && !playerSession.isEnded) {
                if (playerSession.isResumeOnLaunch) {
                    goToNextEpisode()
                } else {
                    // Without resume on launch, only progress updates stop and the player is not
                    // stopped.
                    endPlayback()
                }
            } else {
                // Listeners are notified before the player is stopped.
                loadNextVideo()
                stop()
            }
        }
    }
}
