package app.detail3

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.melvero.mca.go.common.usecases.ContentUseCase
import com.melvero.mca.gvpclient.model.app.HomeZone
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.bff.BFFItem
import com.melvero.mca.gvpclient.model.bff.toLiveChannel
import com.melvero.mca.gvpclient.model.interfaces.SeasonItem
import app.schedule2.PlayerListener as DetailCallback
import app.detail.actions2.PlaybackActions as DetailNavigator
import app.detail2.DetailFragment as DetailView
import app.util.parsePid as toContentId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import app.log2.PayTvLogger as AppLogger
import org.koin.core.KoinComponent
import org.koin.core.inject
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.parameter.parametersOf
import app.send2tv.Send2TvInfo
import app.detail2.DetailState
import app.detail.actions2.BffActions as DetailTracker
import arrow.core.Option
import app.tuple.Result
import arrow.core.toOption
import app.detail.usecase.BffContentPidUseCase as DetailUseCase
import app.detail.usecase.GetDetailFromIdUseCase as GetLiteDetailUseCase
import viewmodel.BaseViewModel
import app.catalog3.CastViewModel
import app.catalog3.ContentActions
import app.catalog3.DownloadController
import app.catalog3.HomeZoneFilter
import app.catalog3.PurchaseHandler
import app.catalog3.TagViewModel
import app.catalog3.VodDataStateListener
import app.detail.actions.PvrAction
import app.detail.actions2.PlaybackActions
import app.detail.actions2.PurchaseDialogs
import app.detail.usecase.GetContentPidUseCase
import app.detail2.D2PState
import app.detail2.DetailEpisodeState
import app.detail2.EpisodeItem
import app.detail2.PurchaseViewState
import app.detail2.Send2TvState
import app.detail2.TagState
import app.detail2.findEpisodeByPid
import app.livechannel.GetLiveChannelByIdUseCase
import app.loader.PlayItemEventPoster
import app.breadcrumb.Breadcrumb
import app.share2.ShareService
import app.thirdparty.ThirdPartyPlayer
import arrow.core.getOrElse
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.app.mappers.toPlayableItem
import com.melvero.mca.gvpclient.model.bff.isLiveSeriesType
import com.melvero.mca.gvpclient.model.bff.isMovieType
import com.melvero.mca.gvpclient.model.bff.toLiveSchedule
import com.melvero.mca.gvpclient.model.interfaces.PriceItem
import com.melvero.mca.gvpclient.model.type.HomeZoneResult
import com.melvero.mca.gvpclient.model.type.MediaType
import com.melvero.mca.gvpclient.model.type.TagType
import kotlinx.coroutines.Job

/**
 * The view model of the VoD detail screen (DetailFragment and its app/cast presenters). It loads the detail of
 * [contentId] (a pid, or a numeric content id that GetContentPidUseCase turns into one) and publishes it as
 * [dataState]; the download, send-to-TV, recording, purchase, URL-redirection and home-zone parts are the delegates
 * that CoverModules builds for the fragment's activity, each observing [dataState] (the home-zone filter is applied
 * to each loaded item). [epiTvId] and [seasonTvId] are the track id and UX reference of the breadcrumb that opened
 * the detail.
 */
class BFFDetailFragmentViewModel internal constructor(
    private val homeZones: () -> StateFlow<HomeZone>,
    private val getLiteDetailUseCase: GetLiteDetailUseCase,
    private val actions: DetailTracker,
    private val playerActions: PlaybackActions,
    private val purchaseActions: PurchaseDialogs,
    private val shareService: ShareService,
    private val getContentPidUseCase: GetContentPidUseCase,
    private val contentId: Option<String>,
    private val epiTvId: String?,
    private val seasonTvId: String?,
    private val thirdPartyPlayer: ThirdPartyPlayer,
    private val getLiveChannelByIdUseCase: GetLiveChannelByIdUseCase,
    private val downloads: DownloadController,
    private val cast: CastViewModel,
    private val recordings: PurchaseHandler,
    private val purchases: ContentActions,
    private val redirection: VodDataStateListener,
    private val tags: TagViewModel,
    private val homeZoneFilter: HomeZoneFilter
) : BaseViewModel(), KoinComponent, DownloadController by downloads, CastViewModel by cast, PurchaseHandler by recordings,
    ContentActions by purchases, VodDataStateListener by redirection {

    /**
     * Resolved from Koin on first use, not at construction.
     */
    private val contentUseCase: ContentUseCase by inject()
    private val detailUseCase: DetailUseCase by inject()
    private val detailTracker: DetailTracker by lazy { actions }

    private val viewState = MutableLiveData<DetailState>()
    val state: LiveData<DetailState> = viewState

    private var currentItem: BFFItem? = null

    // Koin parameter sets for the detail components
    fun koinParameters(
        callback: DetailCallback,
        view: DetailView,
        pid: String,
        title: String,
        scope: CoroutineScope
    ): ParametersDefinition = { parametersOf(callback, view, pid, title, scope) }

    /**
     * The argument order in each parametersOf has to match the order the matching definition reads
     * its parameters in.
     */
    fun koinParameters(view: DetailView, navigator: DetailNavigator): ParametersDefinition =
        { parametersOf(view, navigator) }

    fun koinParameters(
        view: DetailView,
        navigator: DetailNavigator,
        scope: CoroutineScope
    ): ParametersDefinition = { parametersOf(view, navigator, scope) }

    fun koinParameters(scope: CoroutineScope): ParametersDefinition = { parametersOf(scope) }

    fun koinParameters(
        view: DetailView,
        navigator: DetailNavigator,
        pid: String,
        title: String,
        scope: CoroutineScope
    ): ParametersDefinition = { parametersOf(view, navigator, pid, title, scope) }

    fun loadDetail(pid: String) {
        loadLiteDetail(pid)
    }

    fun loadLiteDetail(pid: String) {
        execute {
            // A failure is only logged and posts no state, so observers keep whatever state they
            // last had.
            when (val result = getLiteDetailUseCase(pid)) {
                is Result.Success -> onLiteDetailLoaded(result.value)
                is Result.Failure -> AppLogger.e(result.error.message)
            }
        }
    }

    fun updateSeason(season: SeasonItem, origin: String) {
        execute {
            AppLogger.d("$season")
            detailTracker.trackSeason(season, origin)
            loadSeason(season.seasonPid.toOption())
        }
    }

    fun onExternalCatchupEpisode(activity: Activity, episodePid: String) {
        execute {
            val episode = findEpisode(episodePid)
            // An unknown episode pid does nothing.
            if (episode != null) {
                openCatchup(activity, episode)
            }
        }
    }

    fun onPlayEpisode(episodePid: String, fromStart: Boolean) {
        execute {
            // Before any lite detail has loaded, the channel is null; the episode is null when the
            // pid isn't found.
            playEpisode(
                episodePid.toContentId(),
                findEpisode(episodePid),
                currentItem?.toLiveChannel(),
                fromStart
            )
        }
    }

    private fun onPlayEpisode(episodeId: Long) {
        execute {
            playEpisode(episodeId)
        }
    }

    private fun setStateSuccess(item: BFFItem, isLite: Boolean, sendInfo: Send2TvInfo) {
        // One home-zone collector at a time: a newer item replaces the one collected before.
        homeZoneJob?.cancel()
        homeZoneJob = execute {
            // Rebuild the success state every time the home zone changes
            homeZones().collect { zone ->
                val state = buildSuccessState(applyHomeZone(item, zone.result), isLite, sendInfo)
                viewState.postValue(state)
            }
        }
    }

    /**
     * Filters the item's own related list in place and returns that same item, so entries removed
     * while outside the home zone stay removed for it afterwards. A null related list is left as
     * is.
     */
    fun applyHomeZone(item: BFFItem, inHomeZone: Boolean): BFFItem {
        if (!inHomeZone) {
            item.related?.removeAll { it.isHomeBlocked }
        }
        return item
    }

    private suspend fun buildSuccessState(
        item: BFFItem,
        isLite: Boolean,
        sendInfo: Send2TvInfo
    ): DetailState = buildState(item, isLite, sendInfo)

    private suspend fun onLiteDetailLoaded(item: BFFItem) {
        // Stored before the state is posted, so playback requests made once the detail is shown
        // can pass it as the live channel.
        currentItem = item
        // postValue rather than setValue, so this can run off the main thread; values posted in
        // quick succession may reach observers only as the latest one.
        setStateSuccess(item, true, Send2TvInfo())
    }

    private suspend fun loadSeason(seasonPid: Option<String>) {
        // A season with no pid falls back to loading the detail for pid "0".
        loadDetail(seasonPid.getOrElse { "0" })
    }

    private fun findEpisode(episodePid: String): BFFItem? = viewState.value?.findEpisodeByPid(episodePid)

    private suspend fun openCatchup(activity: Activity, episode: BFFItem) {
        contentUseCase.openExternal(activity, episode)
    }

    private suspend fun playEpisode(
        episodeId: Long,
        episode: BFFItem? = null,
        channel: LiveChannel? = null,
        fromStart: Boolean = false
    ) {
        contentUseCase.play(episodeId, episode, channel, fromStart)
    }

    // What follows serves DetailFragment and its presenters (app/cast).

    private var homeZoneJob: Job? = null

    /** The detail that the screen shows, as the fragment and the delegates observe it. */
    val dataState: LiveData<DetailState> get() = viewState

    private val thirdPartyAppText = MutableLiveData("")

    /** The name of the third-party app that plays the shown item, or "" (see [checkThirdPartyAvailability]). */
    val thirdPartyAppName: LiveData<String> = thirdPartyAppText

    private val breadcrumb: Breadcrumb
        get() = Breadcrumb(trackId = epiTvId, uxReference = seasonTvId)

    /** Each new detail state refreshes the redirected playback URLs of its content. */
    private val redirectionObserver = androidx.lifecycle.Observer<DetailState> { state -> state?.let { updateRedirectedURL(it) } }

    init {
        downloads.observeDownloadState(viewState, ::onPlayEpisode)
        cast.setCastDataState(viewState)
        recordings.observeState(viewState, ::loadPid)
        purchases.observeItems(viewState)
        tags.setDataState(viewState)
        viewState.observeForever(redirectionObserver)
        loadPidOrDefault()
    }

    override fun onCleared() {
        viewState.removeObserver(redirectionObserver)
        unregisterEvents()
        refresh()
        super.onCleared()
    }

    private fun execute(block: suspend () -> Unit): Job = launch(block)

    private suspend operator fun GetLiteDetailUseCase.invoke(pid: String) = getDetail(pid)

    private fun DetailTracker.trackSeason(season: SeasonItem, origin: String) = changeSeason(season, origin)

    fun applyHomeZone(item: BFFItem, result: HomeZoneResult): BFFItem = with(homeZoneFilter) { item.applyHomeZone(result) }

    fun send2TvState(): LiveData<Send2TvState> = castState

    fun episodeState(): LiveData<DetailEpisodeState> = getPriceStates()

    fun tagState(): LiveData<TagState> = tags.state

    fun purchaseState(): LiveData<PurchaseViewState> = getPriceStates2()

    /** Download list updates (movie and episode list). */
    fun eventLiveData(): LiveData<D2PState> = d2pState

    /** Updates of one download and the download-actions dialog. */
    fun statusLiveData(): LiveData<D2PState> = playableStates

    /**
     * Loads the full detail of [pid]: movies and series as their success states, an error as ErrorDataState.
     */
    fun loadPid(pid: String) {
        execute {
            detailTracker.startPlayback(pid)
            when (val result = detailUseCase.resolveBffPid(pid)) {
                is Result.Success -> onDetailLoaded(result.value)
                is Result.Failure -> {
                    // The item shown before stops following the home zone, so the error stays.
                    homeZoneJob?.cancel()
                    detailTracker.reportPlaybackEnd(pid, result.error.requestId)
                    viewState.postValue(DetailState.ErrorDataState(result.error))
                }
            }
        }
    }

    /** Loads the detail that the screen was opened for; a content id is first resolved to its pid. */
    fun loadPidOrDefault() {
        execute {
            val pid = contentId.fold({ contentId }, { getContentPidUseCase.resolvePid(it) })
            loadPid(pid.getOrElse { "0" })
        }
    }

    /** A voucher that opened the detail buys the episode or season of [pid] with it. */
    fun loadPidWithVoucher(pid: String, voucher: String?) {
        voucher?.let { showMessage(pid, it) }
    }

    /** Reloads [pid] (another series of the detail). */
    fun selectSeries(pid: String) = loadPid(pid)

    fun retryLoad() {
        val item = currentItem
        if (item != null) setStateSuccess(item, false, buildPlayerState()) else loadPidOrDefault()
    }

    fun onResumeLoad() {
        currentItem?.let { detailTracker.openHomeZone(it, null) }
        playerActions.dismiss()
    }

    fun clearItemDetails() {
        currentItem = null
        thirdPartyAppText.value = ""
    }

    private suspend fun onDetailLoaded(item: BFFItem) {
        currentItem = item
        // A series reports its loaded detail (the fragment tracks the episode shown); a movie is tracked here.
        if (isSeries(item)) detailTracker.reportSeriesPlaybackEnd(item.id, "") else detailTracker.openDetail(item)
        setStateSuccess(item, false, buildPlayerState())
    }

    /** Sends the detail analytics of the series or of its episode (then with the series). */
    fun trackItemDetails(item: BFFItem) {
        val series = (viewState.value as? DetailState.SuccessSeriesDataState)?.seriesItem
        if (series == null || series.pid == item.pid) detailTracker.openDetail(item) else detailTracker.openDetailWith(item, series)
    }

    /** Publishes in [thirdPartyAppName] the name of the third-party app that plays [item], or "" when none does. */
    fun checkThirdPartyAvailability(item: BFFItem) {
        thirdPartyAppText.value = if (thirdPartyPlayer.hasThirdPartyChannel(item.pid, item.distributor)) {
            thirdPartyPlayer.getAppName(item.distributor) ?: ""
        } else ""
    }

    fun playSeason(season: SeasonItem, title: String) = updateSeason(season, title)

    /** Shows the actions (recordings, play) of the episode [pid]. */
    fun openPid(pid: String) = onPidLoaded(pid)

    fun onAction(action: PvrAction, item: BFFItem) {
        when (action) {
            PvrAction.Play -> onPlayEpisode(item.pid, false)
            PvrAction.UnlockHomeZone -> onResumeLoad()
            else -> showPurchase(action, item)
        }
    }

    fun playWithTrailerCheck(pid: String, fromStart: Boolean) = onPlayEpisode(pid, fromStart)

    fun onExternalCatchup(activity: Activity?) {
        val item = currentItem ?: return
        activity ?: return
        execute { openCatchup(activity, item) }
    }

    fun playPidFromActivity(activity: Activity?, pid: String) {
        activity?.let { onExternalCatchupEpisode(it, pid) }
    }

    /** Plays the movie, or the relevant episode of a series. */
    fun playDefaultMovie() {
        when (val state = viewState.value) {
            is DetailState.SuccessMovieDataState -> {
                detailTracker.playContent(state.playableItem)
                PlayItemEventPoster.postPlayWithBreadcrumb(state.playableItem, MediaType.MOVIE, false, breadcrumb)
            }
            is DetailState.SuccessSeriesDataState -> state.relevantEpisodeItem?.let { onPlayEpisode(it.pid, false) }
            else -> AppLogger.e("playDefaultMovie: no detail loaded")
        }
    }

    fun playTrailer() {
        val playable = when (val state = viewState.value) {
            is DetailState.SuccessMovieDataState -> state.playableItem
            is DetailState.SuccessSeriesDataState -> state.relevantSeasonPlayableItem ?: state.playableItem
            else -> null
        }
        playable?.let { PlayItemEventPoster.postPlayWithBreadcrumb(it, MediaType.TRAILER, false, breadcrumb) }
    }

    fun tagItem(tagType: TagType) = tags.onTagItem(tagType)

    fun untagItem(tagType: TagType) = tags.onUnTagItem(tagType)

    /** Starts the purchase of the movie at [pricingModel], with the voucher that opened the detail if any. */
    fun purchaseItem(pricingModel: PriceItem, voucher: String?) = onPriceSelected(pricingModel, voucher)

    /** Starts the purchase of the series' relevant episode or season. */
    fun closePopups() = dismiss()

    fun previousEpisodeItem() = onRefresh()

    /** Offers the subscriptions that give the item; a chosen one opens its detail. */
    fun onInfoClick() {
        val item = currentItem ?: return
        val subscriptions = item.subscriptions ?: return
        purchaseActions.showSubscriptionChoice(subscriptions) { id ->
            subscriptions.firstOrNull { it.id == id }?.let { detailTracker.startSubscriptionPurchase(it) }
            playerActions.openContentById(id, item)
        }
    }

    fun closeDialogs() = purchaseActions.dismissAll()

    fun onShare(openInSocialShare: Boolean) {
        currentItem?.let { shareService.shareBffItem(it, openInSocialShare) }
    }

    fun onDownloadsChanged() = onDownload()

    fun skipForward() = onShowD2PActions()

    /** Downloads the episode [pid]. */
    fun addFavoritePid(pid: String) = onDownload(pid)

    /** Shows the download actions of the episode [pid]. */
    fun shareItem(pid: String) = onShowD2PActions(pid)

    /** Series, seasons, episodes and live series show as series; movies with no seasons as movies. */
    private fun isSeries(item: BFFItem): Boolean =
        !item.isMovieType() || item.seasons != null || item.relevantSeason != null

    private fun BFFItem.toDetailPlayable(series: BFFItem? = null): PlayableItem =
        toPlayableItem(
            toLiveSchedule(),
            seriesId = series?.id ?: seriesId,
            seriesName = series?.title ?: seriesName
        )

    /**
     * The success state of [item]: a movie, or a series with the episodes of its relevant season, the relevant
     * episode (the BFF's, else the first), and for live series the channel.
     */
    private suspend fun buildState(item: BFFItem, isLite: Boolean, sendInfo: Send2TvInfo): DetailState {
        if (!isSeries(item)) {
            return DetailState.SuccessMovieDataState(isLite, item, item.toDetailPlayable(), sendInfo)
        }
        val season = item.relevantSeason
        val episodes = season?.episodes.orEmpty().map { EpisodeItem(it, it.toDetailPlayable(item)) }
        val relevantEpisode = item.relevantEpisode ?: episodes.firstOrNull()?.bffItem
        val relevantEpisodePlayable = relevantEpisode?.let { episode ->
            episodes.firstOrNull { it.bffItem.pid == episode.pid }?.playableItem ?: episode.toDetailPlayable(item)
        }
        val liveChannel = if (item.isLiveSeriesType()) {
            item.toLiveChannel() ?: item.epgLiveChannelReferenceId?.let { getLiveChannelByIdUseCase.getLiveChannelById(it) }
        } else null
        val seriesPlayable = item.toDetailPlayable()
        return DetailState.SuccessSeriesDataState(
            fromLite = isLite,
            seriesItem = item,
            liveChannel = liveChannel,
            playableItem = seriesPlayable,
            relevantEpisodeItem = relevantEpisode,
            relevantEpisodePlayableItem = relevantEpisodePlayable,
            seasons = item.seasons.orEmpty(),
            relevantSeasonPlayableItem = seriesPlayable,
            episodes = episodes,
            relevantSeasonNumber = season?.seasonNumber ?: -1,
            relevantEpisodeNumber = relevantEpisode?.episodeNumber ?: -1,
            send2tvInfo = sendInfo
        )
    }
}
