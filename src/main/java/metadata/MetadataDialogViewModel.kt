/*
 * Drives a metadata dialog through one observable ViewState. loadItem shows the given item at
 * once. If the item is sparse, a coroutine fetches its detail by pid and replaces the state with a
 * fuller item: the mapped item for a movie, or the matching episode for an episode. loadLive
 * fetches staff credits, copies them onto the schedule, and only then publishes the live state.
 */
package metadata

import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.app.mappers.toPlayableItem
import com.melvero.mca.gvpclient.model.bff.BFFItem
import com.melvero.mca.gvpclient.model.type.ItemType
import com.melvero.mca.gvpclient.model.type.itemTypeFromPid
import app.detail.usecase.BffContentPidUseCase
import app.error.ApiException
import app.log2.PayTvLogger
import app.staffinfo.LiveScheduleStateProvider
import app.staffinfo.StaffInfoState
import app.tuple.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import viewmodel.BaseViewModel

class MetadataDialogViewModel(
    private val getDetailFromIdUseCase: BffContentPidUseCase,
    private val getStaffInfoUseCase: LiveScheduleStateProvider
) : BaseViewModel() {

    /**
     * Stays LoadingState until the first load call: loadItem sets it immediately, while loadLive
     * sets it only when its coroutine ends.
     */
    private val mutableState = MutableStateFlow<ViewState>(ViewState.LoadingState)
    val state: StateFlow<ViewState> = mutableState.asStateFlow()

    fun loadItem(playableItem: PlayableItem) {
        mutableState.value = ViewState.ItemState(playableItem)

        // Sparse means the description is null or empty and both the actors and directors lists
        // are empty. Only then is a network load started.
        if (playableItem.isMetadataSparse()) {
            launch {
                loadDetail(playableItem)
            }
        }
    }

    fun loadLive(liveChannel: LiveChannel, liveSchedule: LiveSchedule) {
        launch {
            // Only the first emission is read. Any result other than StaffCreditsLoaded leaves the
            // schedule's own credits untouched. The passed schedule object itself is mutated.
            getStaffInfoUseCase.provide(liveSchedule).first().let { result ->
                if (result is StaffInfoState.StaffCreditsLoaded) {
                    liveSchedule.actors = result.actorsList
                    liveSchedule.directors = result.directorsList
                }
            }

            // Published after the credit copy so observers see the updated actors and directors.
            mutableState.value = ViewState.LiveState(liveChannel, liveSchedule)
        }
    }

    private suspend fun loadDetail(playableItem: PlayableItem) {
        when (val result = getDetailFromIdUseCase.resolveBffPid(playableItem.pid)) {
            is Result.Success -> onBffItemLoaded(playableItem.pid, result.value)
            is Result.Failure -> showError(result.exception, playableItem)
        }
    }

    /**
     * Falls back to showing the original sparse item, so a failed load never leaves the dialog
     * empty.
     */
    private fun showError(error: ApiException, item: PlayableItem) {
        PayTvLogger.e(error.message.toString())
        mutableState.value = ViewState.ItemState(item)
    }

    private fun onBffItemLoaded(pid: String, item: BFFItem) {
        PayTvLogger.d(item.pid)
        PayTvLogger.d(item.title)
        // The type is derived from the requested pid, not from the returned item.
        val itemType = itemTypeFromPid(pid)

        when (itemType) {
            ItemType.MOV -> {
                mutableState.value = ViewState.ItemState(
                    item.toPlayableItem(null)
                )
            }
            ItemType.EPI -> {
                // Searches the returned relevant season for the requested pid. If there is no
                // season or no match, the state keeps the sparse item. A missing season number is
                // passed as -1.
                item.relevantSeason?.episodes?.find { it.pid == pid }?.let {
                    mutableState.value = ViewState.ItemState(
                        it.toPlayableItem(
                            null,
                            it.seriesId,
                            item.relevantSeason?.seasonNumber?.toLong() ?: -1,
                            item.title
                        )
                    )
                }
            }
            else -> PayTvLogger.d(itemTypeFromPid(pid).toString())
        }
    }
}
