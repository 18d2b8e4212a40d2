/*
 * Keeps the locally cached live streams in step with the channels held by the EPG state machine
 * and resolves redirected playback URLs for them. A refresh reads the channels and version from
 * the state machine and fetches streams over the network by the media pids of subscribed, playable
 * channels. It filters those streams per channel by the LIVE profile and stores them tagged with
 * the EPG version. Every phase is reported both as a broadcast event and as an UpdatingLiveStreams
 * action on the same state machine. Separately, the best non-DRM video per channel gets its
 * redirected URL resolved and written back with a timestamp.
 */
package livestream.repository

import app.util.ProgressState as UpdateState
import app.util.launchOptionalToCallback

import com.melvero.mca.gvpclient.model.LiveChannelMode
import com.melvero.mca.gvpclient.model.LiveChannelStatus
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveStream
import com.melvero.mca.gvpclient.model.app.UrlRedirected
import com.melvero.mca.gvpclient.model.app.concatenate
import com.melvero.mca.gvpclient.model.app.computeLiveStreams
import com.melvero.mca.gvpclient.model.config.UniqueProfileType
import com.melvero.mca.gvpclient.model.interfaces.Video

import app.res.ResultListener

import epg2.EpgStateMachine
import epg2.EpgState
import epg2.broadcastEvent

import fs.isDrmProtected

import app.SessionFacade

import cache.local.LiveStreamRepository as LiveStreamLocalDataSource

import app.datasource.LiveStreamDataSource as LiveStreamNetworkDataSource

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.core.KoinComponent

import app.entity.LiveStreamRedirectUpdate

import app.video.VideoSelector as VideoNetworkSelector

import mapper.toLiveStreamEntity

import app.di3.DispatcherQualifiers

import app.quadezo.EpgSource as LiveChannelRepository

import redirection.RedirectionURLRepository as RedirectionUrlRepository
import redirection.RedirectionData

import app.error.ApiException as AppError

import app.tuple.Result
import app.tuple.Result.Failure
import app.tuple.Result.Success

/**
 * Network calls run on the dispatcher that Koin provides under DispatcherQualifiers.network, while
 * local reads and writes use the injected ioDispatcher.
 */
internal class LiveStreamRepositoryImpl(
    private val liveChannelRepository: LiveChannelRepository,
    private val redirectionURLRepository: RedirectionUrlRepository,
    private val localDataSource: LiveStreamLocalDataSource,
    private val networkDataSource: LiveStreamNetworkDataSource,
    private val videoNetworkSelector: VideoNetworkSelector,
    private val ioDispatcher: CoroutineContext
) : LiveStreamRepository, KoinComponent {

    /**
     * Resolved from Koin on first access rather than injected, so the constructor does not need
     * it.
     */
    private val stateMachine : EpgStateMachine by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<EpgStateMachine>(EpgStateMachine::class, null, null) }

    /**
     * Each progress change goes out twice: as a broadcast event and as a state-machine action
     * carrying the channels and EPG version. With no channels given, the action carries an empty
     * list.
     */
    private fun updateState(epgVersion: Long, state: UpdateState, liveChannels: List<LiveChannel> = emptyList()) {
        broadcastEvent("com.melvero.mca.gvpclient.repositories.stream.streams", state)
        stateMachine.consumeAction(EpgState.UpdatingLiveStreams(liveChannels, epgVersion, state))
    }

    /**
     * Always emits START first. An empty channel list ends immediately with END, so no fetch
     * happens; otherwise the helper emits END or ERROR.
     */
    override suspend fun refreshLiveStreams(){
        val state = stateMachine.getState()
        val (list, epgVersion) = state.channels to state.version

        updateState(epgVersion, UpdateState.START)

        if (list.isEmpty()) {
            updateState(epgVersion, UpdateState.END)
        } else {
            updateLiveStreamsOnlySubscribedAndPlayable(list, epgVersion)
        }
    }

    /** Update livestreams of only subscribed and playable channels */
    private suspend fun updateLiveStreamsOnlySubscribedAndPlayable(channels: List<LiveChannel>, epgVersion: Long): Boolean {
        // Only channels in SUBSCRIBED_PLAYABLE mode are fetched and stored. The END state still
        // carries the full channel list passed in.
        val subscribedPlayableChannels = channels.filter { it.mode == LiveChannelMode.SUBSCRIBED_PLAYABLE }
        val liveStreamsResult = getLiveStreamsFromChannels(subscribedPlayableChannels)
        return when (liveStreamsResult) {
            is Success -> {
                val liveStreams = liveStreamsResult.value
                // The save result is not used, so a failed save still reports END and returns
                // true.
                insertLiveStreams(subscribedPlayableChannels, liveStreams, epgVersion)
                updateState(epgVersion, UpdateState.END, channels)
                true
            }
            is Failure -> {
                liveStreamsResult.error.toString()
                updateState(epgVersion, UpdateState.ERROR)
                false

            }
        }
    }

    /** Versione con supporto dei profili unici */
    override suspend fun insertLiveStreams(channels: List<LiveChannel>, streams: List<LiveStream>, epgVersion: Long): Boolean {
        // Each channel picks its own streams from the shared list and keeps only the LIVE-profile
        // ones. For example, two channels with three matching streams each, and one LIVE stream
        // apiece, save two entities. Each saved entity carries the given epgVersion, and the call
        // returns what saveLiveStreams returns.
        return withContext(ioDispatcher) {
            val liveStreams =
                ArrayList<LiveStream>()
            for (channel in channels) {
                liveStreams.addAll(
                    videoNetworkSelector.filterByProfile(
                        channel.computeLiveStreams(
                            streams
                        ), UniqueProfileType.LIVE
                    )
                )
            }
            localDataSource.saveLiveStreams(
                liveStreams.map { toLiveStreamEntity(it, it.channelId, epgVersion) }
            )
        }
    }

    override suspend fun getLiveStreams(channelId: Long): List<LiveStream> {
        return withContext(ioDispatcher) {
            // A null result from the local source becomes an empty list, so callers never receive
            // null.
            localDataSource.getLiveStreamsOnChannel(channelId).orEmpty()
        }
    }

    override fun selectLiveStreamsOnChannel(channelId: Long, callback: ResultListener<List<LiveStream>?>, scope: CoroutineScope){
        // Runs the suspend lookup in the given scope and delivers the outcome to the callback.
        launchOptionalToCallback({ getLiveStreams(channelId) }, callback, scope)
    }


    suspend fun getLiveStreamsFromChannels(channels: List<LiveChannel>): Result<AppError, List<LiveStream>> {
        channels.size
        // Fails with DATA_ERROR before any request when there are no channels or no media pids at
        // all. Pids from all channels are merged into one request: pids [a, b] and [] become [a,
        // b].
        return withContext(getKoin().get<CoroutineContext>(CoroutineContext::class, DispatcherQualifiers.network, null))
        {
            if (channels.isEmpty()) {
                Result.failure(AppError("DATA_ERROR"))
            } else {
                val requests: MutableList<List<String>> =
                    java.util.ArrayList<List<String>>()

                for (channel in channels) {
                    requests.add(channel.mediaPids)
                }

                val mediaPids = requests.flatten()

                if (mediaPids.isEmpty()) {
                    Result.failure(AppError("DATA_ERROR"))
                } else {
                    networkDataSource.fetchLiveStreams(mediaPids)
                }
            }
        }
    }

    /**
     * Nothing is launched for an empty list. The launched coroutine reads each channel's cached
     * streams in order, then resolves redirections for them. Because it is launched into the
     * caller's scope, this method returns before that work finishes.
     */
    override fun updateRedirectedUrls(liveChannels: List<LiveChannel>, scope: CoroutineScope) {
        if (liveChannels.isNotEmpty() ) {
            val liveStreamsLists: MutableList<List<LiveStream>> =
                java.util.ArrayList<List<LiveStream>>()
            scope.launch {
                for (channel in liveChannels) {
                    liveStreamsLists.add(getLiveStreams(channel.id))
                }
                preStickiness(liveStreamsLists)
            }
        }
    }

    suspend fun preStickiness(listStreams: List<List<LiveStream>>) {
        listStreams.size
        withContext(ioDispatcher) {
            val videos: MutableList<Video> = ArrayList()

            for (streams in listStreams) {
                // Channels for which pickBest returns null contribute no video.
                videoNetworkSelector.pickBest(streams)?.let { videos.add(it) }
            }

            // Only videos without DRM get their redirection resolved
            val videosNoDRM = videos.distinct()
                .filter { video -> !isDrmProtected(video) }

            val paths =
                videosNoDRM.map { RedirectionData(it.url, it.id) }
            paths.toString()
            val stickinessResults = redirectionURLRepository.getRedirectedUrls(paths)
            for (result in stickinessResults) {
                if (result is Success) {
                    val urlRedirected = result.value

                    // The redirected URL is re-stamped with the current session time before it is
                    // stored. A failed result leaves that stream's stored redirection unchanged.
                    val urlRedirectedUpdated = urlRedirected.copy(urlRedirected.url, SessionFacade.getTimestamp())
                    updateLiveStreamURLRedirection(videoId = urlRedirected.videoId, urlRedirected = urlRedirectedUpdated)

                    urlRedirected.toString()
                } else if (result is Failure) {
                    val error = result.error
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }
        }
    }

    override suspend fun getLiveStreamsFromMediaPids(mediaPids: List<String>): Result<AppError, List<LiveStream>> {
        // Same empty-input rule as getLiveStreamsFromChannels, but the caller supplies the pids
        // directly.
        return if (mediaPids.isEmpty()) {
            Result.failure(AppError("DATA_ERROR"))
        } else  withContext(getKoin().get<CoroutineContext>(CoroutineContext::class, DispatcherQualifiers.network, null)){
            networkDataSource.fetchLiveStreams(mediaPids)
        }
    }

    override suspend fun preStickinessPersonalLiveChannels() {
        withContext(ioDispatcher) {
            val editorial = liveChannelRepository.getChannelsByLiveStatus(LiveChannelStatus.EDITORIAL)
            // Favourites already in the editorial list are dropped, and most-viewed channels
            // already among favourites are dropped. If editorial is null, no favourite passes, and
            // if favourites are null, no most-viewed channel passes.
            val listViewed = liveChannelRepository.getFavoriteChannels()?.filter { !(editorial?.contains(it) ?: true) }
            val mostViewed = liveChannelRepository.getChannelsByLiveStatus(LiveChannelStatus.MOST_VIEWED)?.filter { !(listViewed?.contains(it) ?: true) }
            editorial?.size
            listViewed?.size
            mostViewed?.size

            val personalChannels = concatenate(listViewed, editorial, mostViewed).orEmpty()

            // Passing the withContext scope means this function does not return until the launched
            // redirection work has completed.
            updateRedirectedUrls(personalChannels, this)
        }
    }

    override suspend fun updateRedirectedUrl(channelId: Long) {
        withContext(ioDispatcher) {
            // Writes a redirect update keyed by the channel id, with the URL, timestamp and cache
            // time set to these fixed values.
            localDataSource.updateRedirectedUrl(LiveStreamRedirectUpdate(channelId, "", 0, 0))
        }
    }

    suspend fun updateLiveStreamURLRedirection(videoId: Long, urlRedirected: UrlRedirected) {
        withContext(ioDispatcher) {
            // Stores the redirected URL and its cache time for the video, stamped with the current
            // session time.
            localDataSource.updateRedirectedUrl(LiveStreamRedirectUpdate(videoId, urlRedirected.url, SessionFacade.getTimestamp(), urlRedirected.cacheTime))
        }
    }

    companion object
}
