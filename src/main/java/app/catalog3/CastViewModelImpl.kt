/*
 * Keeps a LiveData of cast state for a detail screen by combining the detail data source passed to
 * setCastDataState with a snapshot of the cast player taken from Koin. setCastDataState stores
 * that source and registers this object on the default EventBus. From then on, each of the six
 * cast events is delivered on the main thread and calls updateState. updateState builds a fresh
 * Send2TvInfo through buildPlayerState and wraps it with the current series or movie data.
 * unregisterEvents removes the subscription, and until it is called the bus keeps delivering
 * events to this instance.
 */
package app.catalog3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.detail2.DetailState
import app.detail2.Send2TvState
import app.log2.PayTvLogger
import app.send2tv.Send2TvInfo
import arrow.core.None
import arrow.core.Some
import arrow.core.getOrElse
import app.util.QueryParams
import cast.event.CastBufferingEvent
import cast.event.CastDisconnectEvent
import cast.event.CastIdleEvent
import cast.event.CastPausedEvent
import cast.event.CastPlayingEvent
import cast.event.CastReadyEvent
import com.melvero.mca.go.send2tv.toGVPMediaType
import com.melvero.mca.go.send2tv.utils.pair.Send2TVPair
import com.melvero.mca.go.send2tv.utils.play.Send2TVPlay
import org.koin.core.KoinComponent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Rebuilds castState from the latest detail state and the current cast player info on every cast
 * event.
 */
internal class CastViewModelImpl : CastViewModel, KoinComponent {

    /**
     * Only this class writes to it, and castState exposes it read-only to observers.
     */
    private val mutableState: MutableLiveData<Send2TvState> = MutableLiveData()
    override val castState: LiveData<Send2TvState>
        get() = mutableState

    /**
     * Holds the LiveData itself rather than a copy of its value, so each update reads whatever
     * detail state it carries at that moment.
     */
    private var latestDataState: LiveData<DetailState>? = null

    private fun updateState() {

        // Player info is built before the branch, so it is also built when the detail state is not
        // a success state.
        val playerInfo = buildPlayerState()

        // Before setCastDataState, or for any state other than series or movie success, null is
        // published.
        val newState: Send2TvState? = when (val state = latestDataState?.value) {
            is DetailState.SuccessSeriesDataState -> Send2TvState.SeriesSend2TvState(
                seriesItem = state.seriesItem,
                relevantEpisodeItem = state.relevantEpisodeItem,
                relevantEpisodePlayableItem = state.relevantEpisodePlayableItem,
                seasons = state.seasons,
                relevantSeasonPlayableItem = state.relevantSeasonPlayableItem,
                episodes = state.episodes,
                relevantSeasonNumber = state.relevantSeasonNumber,
                relevantEpisodeNumber = state.relevantEpisodeNumber,
                send2tvInfo = playerInfo
            )
            is DetailState.SuccessMovieDataState -> Send2TvState.MovieSend2TvState(
                movieItem = state.movieItem,
                playableItem = state.playableItem,
                send2tvInfo = playerInfo
            )

            else -> {
                PayTvLogger.error(tag = "CastViewModelImpl") {
                    "ERROR - CastViewModelImpl - updateState: UNEXPECTED STATE!!!"
                }
                null
            }
        }
        // setValue publishes synchronously and must run on the main thread, which the MAIN thread
        // mode of every subscriber below guarantees.
        mutableState.setValue(newState)
    }

    override fun setCastDataState(dataState: LiveData<DetailState>) {
        // The source is stored before registering, so the first event delivered already finds it.
        latestDataState = dataState
        registerEvents()
    }

    /**
     * Looks up Send2TVPair and Send2TVPlay from Koin on every call, so the snapshot reflects the
     * instances bound at that moment. The connection flag and cast icon are always set. Pid and
     * media type are set only when playback is not stopped and content is present.
     */
    override fun buildPlayerState(): Send2TvInfo {

        val castPlayerInfo = Send2TvInfo()
        val send2TVPair: Send2TVPair = getKoin().get(Send2TVPair::class, null, null)
        castPlayerInfo.setIsConnected(send2TVPair.isConnected())
        val send2TVPlay: Send2TVPlay = getKoin().get(Send2TVPlay::class, null, null)
        castPlayerInfo.setCastIcon(send2TVPlay.deviceType)

        // When the player is stopped, pid and media type keep whatever defaults Send2TvInfo has.
        if (!send2TVPlay.isStopped)
            send2TVPlay.send2TVContent.let { send2TVContentRef ->
                when (send2TVContentRef) {
                    is None -> PayTvLogger.error(tag = "CastViewModelImpl") {
                        "ERROR - CastViewModelImpl - buildPlayerState: SHOULD RETURN EARLY WHEN THERE IS NO CONTENT!!"
                    }
                    is Some -> send2TVContentRef.t.let { send2TVPlayerContent ->
                        castPlayerInfo.setPid(
                            QueryParams.parsePid(
                                pid = send2TVPlayerContent.content.getOrElse { "-1" }
                            )
                        )
                        // If the content value is empty, the string "-1" is what gets handed to
                        // parsePid.
                        castPlayerInfo.setMediaType(send2TVPlayerContent.mediaType.toGVPMediaType())
                    }
                }
            }
        return castPlayerInfo
    }

    /**
     * The isRegistered check makes repeated calls, or a call before setCastDataState, do nothing.
     */
    override fun unregisterEvents() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Each cast player event rebuilds the state.
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCastBuffering(event: CastBufferingEvent) {
        PayTvLogger.debug(tag = "CastViewModelImpl") {
            "DEBUG - Detail2Presenter - onCastBuffering: new CastBufferingEvent -> $event"
        }
        updateState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCastDisconnect(event: CastDisconnectEvent) {
        PayTvLogger.debug(tag = "CastViewModelImpl") {
            "DEBUG - Detail2Presenter - onCastDisconnect: new CastDisconnectEvent -> $event"
        }
        // The rebuilt state is set synchronously first. The idle state below is queued through
        // postValue and arrives afterwards, so Send2TvIdleState ends up as the latest value.
        updateState()
        mutableState.postValue(Send2TvState.Send2TvIdleState)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCastIdle(event: CastIdleEvent) {
        PayTvLogger.debug(tag = "CastViewModelImpl") {
            "DEBUG - Detail2Presenter - onCastIdle: new CastIdleEvent -> $event"
        }
        updateState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCastPaused(event: CastPausedEvent) {
        PayTvLogger.debug(tag = "CastViewModelImpl") {
            "DEBUG - Detail2Presenter - onCastPaused: new CastPausedEvent -> $event"
        }
        updateState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCastPlaying(event: CastPlayingEvent) {
        PayTvLogger.debug(tag = "CastViewModelImpl") {
            "DEBUG - Detail2Presenter - onCastPlaying: new CastPlayingEvent -> $event"
        }
        updateState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCastReadyEvent(event: CastReadyEvent) {
        PayTvLogger.debug(tag = "CastViewModelImpl") {
            "DEBUG - Detail2Presenter - onCastReadyEvent: new CastReadyEvent -> $event"
        }
        updateState()
    }

    private fun registerEvents() {
        // EventBus throws when an already registered subscriber registers again, so repeated
        // setCastDataState calls rely on this check.
        if (!EventBus.getDefault().isRegistered(this)) {
            // Once registered, the bus holds this instance until unregisterEvents is called.
            EventBus.getDefault().register(this)
        }
    }
}
