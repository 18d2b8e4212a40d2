/*
 * Drives a live channel detail screen: on creation it loads the schedule airing now, the favourite
 * flag and the channel for the given id, then publishes a loaded state each time the home-zone
 * flow emits. The channel and schedule fields are filled by that startup step and read by the
 * actions, so most actions depend on loading having finished. Actions start playback, open the
 * channel or default content, and tag or untag favourites, posting result states and analytics
 * events.
 */
package app.livechannel.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.breadcrumb.Breadcrumb
import app.channel4.ChannelCatalog
import com.melvero.mca.go.common.usecases.LiveScheduleUseCase
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.type.HomeZoneResult
import app.epg4.EpgAnalyticsTracker
import app.sytavex.SytaVexUiState
import home.zone2.HomeZoneStateUseCase
import kotlinx.coroutines.CoroutineScope
import app.live.LivePlayableItemBuilder
import app.livechannel.GetLiveChannelByIdUseCase
import app.livechannel.IsFavouriteLiveChannelUseCase
import app.livechannel.SetFavouriteLiveChannelUseCase
import app.livechannel.UnTagFavouriteLiveChannelUseCase
import app.loader.ContentLoader
import org.koin.core.KoinComponent
import playback.access.ItemSender
import home.zone.PlaySource
import app.tuple.Result
import app.util.parsePid
import viewmodel.BaseViewModel

class LiveChannelDetailViewModel(
    private val channelId: Long?,
    private val isFavoriteChannelsEnabled: () -> Boolean,
    private val playLiveUseCase: ItemSender,
    private val selectNowLiveScheduleOnChannelUseCase: LiveScheduleUseCase,
    private val getHomeZoneStateUseCase: HomeZoneStateUseCase,
    private val getLiveChannelByIdUseCase: GetLiveChannelByIdUseCase,
    private val isFavouriteLiveChannelUseCase: IsFavouriteLiveChannelUseCase,
    private val tagFavouriteLiveChannelUseCase: SetFavouriteLiveChannelUseCase,
    private val unTagFavouriteLiveChannelUseCase: UnTagFavouriteLiveChannelUseCase,
    private val epgAnalytics: EpgAnalyticsTracker,
    private val scope: CoroutineScope
) : BaseViewModel(), KoinComponent {

    private var channel: LiveChannel? = null
    private var schedule: LiveSchedule? = null
    private var isFavourite: Boolean = false

    private val mutableState = MutableLiveData<SytaVexUiState>()
    val state: LiveData<SytaVexUiState> = mutableState

    init {
        launch {
            // A null channelId leaves state without any value, so neither a loaded nor a dismiss
            // state is ever published.
            val channelId = channelId ?: return@launch
            // Schedule and favourite flag are fetched before handleState so the first LoadedState
            // already carries them.
            schedule = selectNowLiveScheduleOnChannelUseCase.getLiveSchedule(channelId)
            isFavourite = isFavouriteLiveChannelUseCase(channelId)

            handleState(getLiveChannelByIdUseCase.getLiveChannelById(channelId))
        }
    }

    /**
     * A null channel sets DismissState through value rather than postValue, which LiveData only
     * permits on the main thread.
     */
    private suspend fun handleState(liveChannel: LiveChannel?) {
        liveChannel?.also {
            // Channel must be stored before trackPageView, because isVodAvailable reads it.
            channel = it
            trackPageView()

            // collect suspends for as long as the flow emits; each emission reposts the whole
            // state, mapping AT_HOME to true and re-reading isFavoriteChannelsEnabled and
            // isFavourite.
            getHomeZoneStateUseCase().collect {
                mutableState.postValue(
                    SytaVexUiState.LoadedState(
                        liveChannel,
                        schedule,
                        it.result == HomeZoneResult.AT_HOME,
                        isFavoriteChannelsEnabled(),
                        isFavourite
                    )
                )
            }
        }
            ?: run { mutableState.value = SytaVexUiState.DismissState }
    }

    private fun trackPageView() {
        // The page view is labelled by whether the catalog knows this channel.
        val event = if (isVodAvailable()) "vodChannel" else "onlyLive"
        epgAnalytics.trackEpgInteraction("channel_page", event)
    }

    // region: Actions

    fun isVodAvailable(): Boolean =
        ChannelCatalog.getInstance().let {
            // True if the catalog holds the id parsed from either the provider channel or the lxd
            // channel.
            it.containsChannelId(channel?.providerChannel.parsePid()) ||
                it.containsChannelId(channel?.lxdChannel.parsePid())
        }

    fun playChannel() {
        channel?.also {
            val item = LivePlayableItemBuilder()
                .setLiveChannel(it)
                .setBreadcrumb(
                    Breadcrumb.Builder()
                        .withPlaybackOrigin(PlaySource.EPG_PLAY)
                        .build()
                )
                .setLiveSchedule(schedule)
                .build()
            // Sending runs in the injected scope, and the watch event is tracked right after
            // without waiting for it.
            playLiveUseCase.sendItemAsync(item, scope)
            epgAnalytics.trackEpgAction("watchEvent", channel)
        }
    }

    fun activateHomeZone() {
        ContentLoader.loadDefaultContent()
        epgAnalytics.trackEpgAction("activateHomeZone", channel)
    }

    fun navigateToChannel() {
        // A parsed id of -1 counts as absent, and the provider channel wins over the lxd one:
        // provider -1 and lxd 42 loads channel 42. If both give -1, nothing is loaded but the
        // event is still tracked.
        val channelId = channel?.providerChannel.parsePid().takeIf { it != -1L }
            ?: channel?.lxdChannel.parsePid().takeIf { it != -1L }
        channelId?.also {
            ContentLoader.loadChannel(ChannelCatalog.getInstance().getChannelById(it), null, true, Breadcrumb())
        }
        epgAnalytics.trackEpgAction("channelPage", channel)
    }

    fun addToFavourites() {
        launch {
            // Without a loaded channel the addFavourites event is still tracked, with a null
            // channel and no error, and no state is posted.
            val channelId = channel?.id ?: run {
                epgAnalytics.trackEpgAction("addFavourites", channel, null)
                return@launch
            }
            when (val result = tagFavouriteLiveChannelUseCase.setFavouriteLiveChannel(channelId, true)) {
                is Result.Success -> {
                    mutableState.postValue(SytaVexUiState.TagSuccessState)
                    epgAnalytics.trackEpgAction("addFavourites", channel, null)
                }
                is Result.Failure -> {
                    mutableState.postValue(SytaVexUiState.TagErrorState)
                    // On failure the error value from the result is passed to analytics along with
                    // the channel.
                    epgAnalytics.trackEpgAction("addFavourites", channel, result.value)
                }
            }
        }
    }

    fun removeFromFavourites() {
        launch {
            // Unlike adding, a missing channel here returns with no analytics event.
            val channelId = channel?.id ?: return@launch
            when (val result = unTagFavouriteLiveChannelUseCase.unTagFavourite(channelId)) {
                is Result.Success -> {
                    mutableState.postValue(SytaVexUiState.UntagSuccessState)
                    epgAnalytics.trackEpgAction("removeFavourites", channel, null)
                }
                is Result.Failure -> {
                    mutableState.postValue(SytaVexUiState.UntagErrorState)
                    epgAnalytics.trackEpgAction("removeFavourites", channel, result.value)
                }
            }
        }
    }

    // endregion: Actions
}
