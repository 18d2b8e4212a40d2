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
import contract.DetailCallback
import contract.DetailNavigator
import contract.DetailView
import ids.toContentId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import logging.AppLogger
import org.koin.core.KoinComponent
import org.koin.core.inject
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.parameter.parametersOf
import sendtotv.Send2TvInfo
import app.detail2.DetailState
import tracking.DetailTracker
import arrow.core.Option
import app.tuple.Result
import arrow.core.toOption
import usecases.DetailUseCase
import usecases.GetLiteDetailUseCase
import viewmodel.BaseViewModel

class BFFDetailFragmentViewModel(
    private val homeZones: () -> StateFlow<HomeZone>,
    private val getLiteDetailUseCase: GetLiteDetailUseCase
) : BaseViewModel(), KoinComponent {

    /**
     * Resolved from Koin on first use, not at construction.
     */
    private val contentUseCase: ContentUseCase by inject()
    private val detailUseCase: DetailUseCase by inject()
    private val detailTracker: DetailTracker by inject()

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
        execute {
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
    ): DetailState = DetailState.Success(item, isLite, sendInfo, ::onPlayEpisode, ::loadDetail)

    private suspend fun onLiteDetailLoaded(item: BFFItem) {
        // Stored before the state is posted, so playback requests made once the detail is shown
        // can pass it as the live channel.
        currentItem = item
        // postValue rather than setValue, so this can run off the main thread; values posted in
        // quick succession may reach observers only as the latest one.
        viewState.postValue(buildSuccessState(item, true, Send2TvInfo()))
    }

    private suspend fun loadSeason(seasonPid: Option<String>) {
        // A season with no pid falls back to loading the detail for pid "0".
        loadDetail(seasonPid.getOrElse { "0" })
    }

    private fun findEpisode(episodePid: String): BFFItem? = detailUseCase.findEpisode(episodePid)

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
}
