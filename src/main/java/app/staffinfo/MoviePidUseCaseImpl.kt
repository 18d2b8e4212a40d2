/*
 * Turns a numeric content id into a stream of EpisodesState values for a VOD detail screen.
 * provide looks up the content pid, getMovie fetches that pid's content info, and setCurrentDetail
 * branches on its MovieType: episodes and seasons re-enter getMovie with their series pid, movies
 * load related contents, and series emit the series item and then load seasons and episodes. The
 * fields currentEpisodeId, movieType, tracking and startTimeMillis are written while a flow runs
 * and read by the load-timer analytics, so provide has to set them before the rest runs. The timer
 * is started in provide and reported at most once, either by stopWatchTimer or by trackState in
 * getSeasons, because both reset startTimeMillis to 0. Failures and empty results emit
 * Unavailable, or Empty for seasons, instead of throwing.
 */
package app.staffinfo

import analytics.AnalyticsTracker
import app.detail.DetailRepository
import app.log2.PayTvLogger
import app.relatedcontent.RelatedContentsRepository
import app.thirdparty.ThirdPartyPlayer
import app.tuple.Result
import app.user2.UserContentManager
import app.util.QueryParams
import com.melvero.mca.gvpclient.model.CurrentEpisode
import com.melvero.mca.gvpclient.model.quadezo.QuadezoContentType
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import com.melvero.mca.gvpclient.model.quadezo.QuadezoItem
import com.melvero.mca.gvpclient.model.type.MovieType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import org.koin.core.KoinComponent

/**
 * Resolves the detail of a content (movie, series, season or episode) and emits the resulting [EpisodesState]s.
 */
class MoviePidUseCaseImpl(
    private val detailRepository: DetailRepository,
    private val relatedContentsRepository: RelatedContentsRepository,
    private val getEpisodesUseCase: GetEpisodesUseCase,
    private val thirdPartyInfoProvider: ThirdPartyPlayer,
    private val getTimestampMillis: () -> Long
) : EpisodesStateProvider, KoinComponent {

    /**
     * Id passed to the latest provide call, -1 before any call; it is the asset id sent with the
     * load-timer analytics.
     */
    private var currentEpisodeId = -1L
    /**
     * Set by setCurrentDetail to the type it dispatched on; after an episode or season re-enters
     * getMovie with its series pid, the series branch overwrites it if that lookup returns a
     * series.
     */
    private var movieType: MovieType = MovieType.UNKNOWN

    /**
     * Fetches content info for one pid and continues with the first item only; episodeDetail
     * travels along so a series can later preselect that episode or season.
     */
    suspend fun getMovie(
        contentPid: String,
        fromVoDDetail: Boolean,
        episodeDetail: QuadezoGenericCatalogItem? = null
    ): Flow<EpisodesState> = flow {
        PayTvLogger.d(TAG, "Obtaining Movie PID CONTENT INFO")
        val movieOrNull = detailRepository.getContentInfo(arrayListOf(contentPid))
        val movie = when (movieOrNull) {
            is Result.Success -> movieOrNull.value
            is Result.Failure -> {
                PayTvLogger.e(TAG, "Error retrieving Movie PID CONTENT INFO: ${movieOrNull.error.message}")
                emit(EpisodesState.Unavailable)
                return@flow
            }
        }

        PayTvLogger.d(TAG, "Movie PID CONTENT INFO retrieved - Success")
        if (movie.isEmpty()) {
            emit(EpisodesState.Unavailable)
        } else {
            val contentDetail = movie[0]
            PayTvLogger.d(TAG, "content type for ${contentDetail.pid} is : ${contentDetail.movieType.name}")

            // Content reported as a direct link is not resolved any further here.
            if (thirdPartyInfoProvider.isDirectLink(contentDetail.pid, contentDetail.distributor)) {
                // The Movie is hosted by a 3pp
                emit(EpisodesState.Unavailable)
            } else {
                // emitAll suspends until the inner flow completes, so the catalog-detail analytics
                // event is sent only after all detail states have been emitted.
                emitAll(setCurrentDetail(contentPid, fromVoDDetail, contentDetail, episodeDetail))
                if (fromVoDDetail) {
                    AnalyticsTracker.trackVodCatalogDetail(contentDetail)
                }
            }
        }

    }

    suspend fun setCurrentDetail(
        contentPid: String,
        fromVoDDetail: Boolean,
        simpleItem: QuadezoGenericCatalogItem,
        episodeDetail: QuadezoGenericCatalogItem?
    ): Flow<EpisodesState> = flow {
        when (simpleItem.movieType) {
            MovieType.EPISODE -> {
                movieType = MovieType.EPISODE
                // The episode item itself becomes episodeDetail, so the series branch can build a
                // CurrentEpisode from its series, season and episode ids.
                emitAll(getMovie(QuadezoContentType.SERIE.value + simpleItem.seriesId, fromVoDDetail, simpleItem))
            }

            MovieType.SEASON -> {
                movieType = MovieType.SEASON
                // Passes on the caller's episodeDetail when there is one, so an episode that led
                // here is still preselected; otherwise the season itself is passed on.
                emitAll(getMovie(QuadezoContentType.SERIE.value + simpleItem.seriesId, fromVoDDetail, episodeDetail ?: simpleItem))
            }

            MovieType.MOVIE -> {
                movieType = MovieType.MOVIE
                emitAll(getMovieRelatedContents(contentPid, simpleItem))
            }

            MovieType.SERIES -> {
                movieType = MovieType.SERIES
                // The series item is emitted before any season lookup, so the collector gets the
                // series data even if seasons later fail.
                emit(EpisodesState.UpdateDataAvailableState(simpleItem, contentPid))
                emitAll(setCurrentEpisode(simpleItem, episodeDetail))
            }

            else -> {
                PayTvLogger.d(TAG, "Unsupported content type for Movie PID")
                emit(EpisodesState.Unavailable)
            }
        }
    }

    /**
     * Loads related contents for a movie and attaches them to the catalog item before emitting it.
     */
    suspend fun getMovieRelatedContents(
        contentPid: String,
        vodCatalogItem: QuadezoGenericCatalogItem
    ): Flow<EpisodesState> = flow {
        PayTvLogger.d(TAG, "Obtaining Movie PID relatedContent")
        val relatedContents = relatedContentsRepository.getContentRelatedInfo(arrayListOf(vodCatalogItem.pid))
        when (relatedContents) {
            is Result.Success -> {
                if (relatedContents.value.isEmpty()) {
                    PayTvLogger.d(TAG, "There's is no related content for Movie PID")
                    emit(EpisodesState.Unavailable)
                } else {
                    // Only entries whose parsed sourcePid equals the item's id are attached; if
                    // none match, the item is still emitted, just without related contents.
                    relatedContents.value
                            .filter { QueryParams.parsePid(it.sourcePid) == vodCatalogItem.id }
                            .forEach {
                                PayTvLogger.d(TAG, "there is related content of type: ${it.type} for Movie PID: ${vodCatalogItem.pid}")
                                vodCatalogItem.addRelatedContent(it)
                            }
                    // The timer is stopped before the emit, so the measured load time does not
                    // include the collector's work.
                    stopWatchTimer()
                    emit(EpisodesState.UpdateDataAvailableState(vodCatalogItem, contentPid))
                }
            }

            is Result.Failure -> {
                PayTvLogger.d(TAG, "Error retrieving Movie PID relatedContent: ${relatedContents.error}")
                emit(EpisodesState.Unavailable)
            }
        }

    }

    /**
     * Loads the series' seasons, picks the one to show and loads its episodes.
     */
    suspend fun getSeasons(simpleItem: QuadezoGenericCatalogItem, currentEpisode: CurrentEpisode?): Flow<EpisodesState> = flow {
        PayTvLogger.d(TAG, "Obtaining seasons for ${simpleItem.id}, current episode: ${currentEpisode?.episodeId}")
        val vodSeasonsOrNull = detailRepository.getSeasons(simpleItem.id)
        val vodSeasons = when (vodSeasonsOrNull) {
            is Result.Success -> vodSeasonsOrNull.value
            is Result.Failure -> {
                PayTvLogger.e(TAG, "Error retrieving seasons: ${vodSeasonsOrNull.error}")
                emit(EpisodesState.Empty)
                return@flow
            }
        }

        if (vodSeasons.isEmpty()) {
            PayTvLogger.d(TAG, "SEASONS recovered list is empty")
            val errorEpisodesState = EpisodesState.Empty
            stopWatchTimer()
            emit(errorEpisodesState)
        } else {

            PayTvLogger.d(TAG, "SEASONS recovered")
            // Example: seasons numbered 3, 1, 2 sort to 1, 2, 3; the season whose id equals the
            // current episode's seasonId wins, otherwise, with season 1 empty, season 2 is the
            // first with children.
            val sortedList = vodSeasons.sortedBy { it.seasonNumber }
            val targetSeason = sortedList.firstOrNull { (currentEpisode != null && it.id == currentEpisode.seasonId) }
                    ?: sortedList.firstOrNull { it.childrenCount > 0 }

            // The original, unsorted list is emitted; when targetSeason is null, no episodes are
            // loaded and this is the last state.
            emit(EpisodesState.SetSeasonsState(ArrayList(vodSeasons), targetSeason))
            if (targetSeason != null) {
                val dataState = getEpisodesUseCase.execute(targetSeason, currentEpisode)
                // Here trackState reports the timing instead of stopWatchTimer; zeroing
                // startTimeMillis keeps a later stopWatchTimer from reporting the same load again.
                if (tracking && startTimeMillis != 0L) {
                    dataState.trackState(
                            currentEpisodeId,
                            movieType,
                            startTimeMillis,
                            getTimestampMillis()
                    )
                    startTimeMillis = 0L
                }
                emit(dataState)
            }
        }
    }

    /**
     * An episode detail gives the current episode directly; anything else, or null, falls back to
     * the user's watch progress.
     */
    private suspend fun setCurrentEpisode(
        simpleItem: QuadezoGenericCatalogItem,
        episodeDetail: QuadezoGenericCatalogItem?
    ): Flow<EpisodesState> = flow {
        PayTvLogger.d(TAG, "Obtaining Movie PID seasons")
        if (episodeDetail != null && episodeDetail.movieType == MovieType.EPISODE) {
            val currentEpisode = CurrentEpisode(episodeDetail.seriesId, episodeDetail.seasonId, episodeDetail.id)
            emitAll(getSeasons(simpleItem, currentEpisode))
        } else {
            emitAll(getCurrentEpisodesForUser(simpleItem, episodeDetail))
        }
    }

    /**
     * seasonDetail is null or the non-episode item handed down by setCurrentEpisode, such as a
     * season from the SEASON branch.
     */
    private suspend fun getCurrentEpisodesForUser(simpleItem: QuadezoGenericCatalogItem, seasonDetail: QuadezoGenericCatalogItem?): Flow<EpisodesState> {
        PayTvLogger.d(TAG, "Obtaining Movie PID current episode for user")
        val currentEpisodes = UserContentManager.getUserCurrentEpisodes()
        return processCurrentEpisode(simpleItem, currentEpisodes, seasonDetail)
    }

    private suspend fun processCurrentEpisode(
        simpleItem: QuadezoGenericCatalogItem,
        currentEpisodes: List<CurrentEpisode>?,
        seasonDetail: QuadezoGenericCatalogItem?
    ): Flow<EpisodesState> = flow {
        PayTvLogger.d(TAG, "Obtaining Movie PID current episode for user ${simpleItem.id} - Success: ${currentEpisodes?.size}")
        // Takes the first progress entry whose seriesId matches this series; null when the list is
        // null or has no match.
        var currentEpisode = currentEpisodes?.firstOrNull { it.seriesId == simpleItem.id }
        PayTvLogger.d(TAG, "Current episode for user: ${currentEpisode?.episodeId}")
        // With a season given, its id becomes the target season; e.g. progress at episode 7 keeps
        // 7 only if the progress seasonId equals seasonDetail.seasonId, otherwise the episode id
        // is -1L.
        currentEpisode = if (seasonDetail == null) currentEpisode else CurrentEpisode(
                seasonDetail.seriesId, seasonDetail.id,
                if (currentEpisode != null && currentEpisode.seasonId == seasonDetail.seasonId) currentEpisode.episodeId else -1L
        )

        emitAll(getSeasons(simpleItem, currentEpisode))
    }

    /**
     * 0 means no load timer is running; the timer methods and getSeasons only report when it is
     * non-zero.
     */
    var startTimeMillis: Long = 0L
    /**
     * Overwritten by every provide call; while false, the timer methods return without doing
     * anything.
     */
    var tracking: Boolean = false

    /**
     * Entry point: resolves the numeric id to a content pid and emits everything getMovie produces
     * for it.
     */
    override suspend fun provide(id: Long, tracking: Boolean): Flow<EpisodesState> = flow {
        PayTvLogger.d(TAG, "Obtaining Movie PID, previous asset: $currentEpisodeId")

        // Qualified because the tracking parameter shadows the field; startWatchTimer reads the
        // field, so this assignment has to come first.
        this@MoviePidUseCaseImpl.tracking = tracking
        currentEpisodeId = id
        startWatchTimer(id.toLong())

        val vodContentDetailPidListOrNull = detailRepository.getContentPid(id)

        val vodContentDetailPidList: List<QuadezoItem> = when (vodContentDetailPidListOrNull) {
            is Result.Success -> vodContentDetailPidListOrNull.value
            is Result.Failure -> {
                PayTvLogger.e(TAG, "Error retrieving movie: ${vodContentDetailPidListOrNull.error.message}")
                emit(EpisodesState.Unavailable)
                return@flow
            }
        }

        if (vodContentDetailPidList.isEmpty()) {
            emit(EpisodesState.Unavailable)
        } else {
            // Only the first pid returned for the id is used.
            val contentPid = vodContentDetailPidList[0].pid
            PayTvLogger.d(TAG, "Movie PID retrieved")
            // The tracking flag is passed as fromVoDDetail, so the catalog-detail analytics event
            // is sent only when tracking is on.
            emitAll(getMovie(contentPid, tracking))
        }
    }

    /**
     * Records the start time and sends the load-start event, only while tracking.
     */
    private fun startWatchTimer(assetLoadedId: Long) {
        if (!tracking) {
            return
        }
        PayTvLogger.d(TAG, "Starting detail load timer")

        startTimeMillis = getTimestampMillis()
        AnalyticsTracker.trackDetailLoadStart(false, assetLoadedId, startTimeMillis)
    }

    /**
     * Sends the load-success event with the current id and movieType; resetting startTimeMillis
     * means one report per started timer.
     */
    private fun stopWatchTimer() {
        if (!tracking) {
            return
        }
        if (startTimeMillis != 0L) {
            PayTvLogger.d(TAG, "Stopping detail load timer")
            val assetId = currentEpisodeId
            val assetType = movieType
            AnalyticsTracker.trackDetailLoadSuccess(
                    false,
                    assetId,
                    assetType,
                    "",
                    startTimeMillis,
                    getTimestampMillis()
            )
            startTimeMillis = 0L
        }
    }

    companion object {
        private const val TAG = "MoviePidUseCaseImpl"
    }
}
