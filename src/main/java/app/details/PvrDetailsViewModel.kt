/*
 * Exposes a PVR recording's detail state: its cover content plus the list of actions built from
 * the content's action flags. Reading homeZoneSate while no state exists starts loadRecording.
 * That publishes the state from a coroutine and, for home-blocked content, subscribes to home-zone
 * results. Each result rebuilds the action list inside the existing state, so home-zone updates
 * only take effect once a state value has been set.
 */
package app.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.detail.actions.PvrAction
import app.navigation2.PVRUiState
import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.type.HomeZoneResult
import home.zone2.HomeZoneStateUseCase
import kotlinx.coroutines.CoroutineScope
import viewmodel.BaseViewModel

class PvrDetailsViewModel(
    private val coverContent: CoverContent,
    private val getHomeZoneStateUseCase: HomeZoneStateUseCase,
    scope: CoroutineScope
) : BaseViewModel(scope = scope) {

    private val homeZoneState = MutableLiveData<PVRUiState?>()
    /**
     * When no state is set yet, the getter starts a load and still returns the same LiveData, so
     * observers receive the value once the launched coroutine assigns it.
     */
    val homeZoneSate: LiveData<PVRUiState?> get() {
        return if (homeZoneState.value == null)
            loadRecording().let { homeZoneState }
        else
            homeZoneState
    }

    private fun loadRecording() {
        launch {
            // The first published state is always built with homeBlocked false, so it lists Play
            // rather than UnlockHomeZone.
            homeZoneState.value = PVRUiState(
                coverContent = coverContent,
                actionList = buildActions(
                    coverContent = coverContent
                )
            )
        }

        // Only home-blocked content subscribes to home-zone results; other content keeps the first
        // action list.
        if(coverContent.isHomeBlocked){
            checkHomeZone()
        }
    }

    private fun checkHomeZone() {
        launch {
            // Every emission rebuilds the actions. AT_HOME restores Play, and any other result
            // swaps in UnlockHomeZone.
            getHomeZoneStateUseCase().collect { homeZone ->
                if (homeZone.result == HomeZoneResult.AT_HOME)
                    // With no state yet, the safe-call copy yields null, so the value is set to
                    // null instead of receiving new actions.
                    homeZoneState.value = homeZoneState.value?.copy(
                        actionList = buildActions(coverContent = coverContent)
                    )
                else
                    homeZoneState.value = homeZoneState.value?.copy(
                        actionList = buildActions(coverContent = coverContent, homeBlocked = true)
                    )
            }
        }
    }

    /**
     * The order is fixed by these checks, and homeBlocked affects only Play. For example, play and
     * delete with homeBlocked give [UnlockHomeZone, Delete].
     */
    fun buildActions(coverContent: CoverContent, homeBlocked: Boolean = false): List<PvrAction> {
        // Each true flag adds exactly one action, so a content with every flag false gives an
        // empty list.
        val actionList: MutableList<PvrAction> = mutableListOf()
        coverContent.actions.let { action ->
            if (action.detail) {
                actionList.add(PvrAction.Detail)
            }
            if (action.play) {
                if (homeBlocked)
                    actionList.add(PvrAction.UnlockHomeZone)
                else
                    actionList.add(PvrAction.Play)
            }
            if (action.seriesDetail) {
                actionList.add(PvrAction.Series)
            }
            if (action.protectSingle) {
                actionList.add(PvrAction.Block)
            }
            if (action.unprotectSingle) {
                actionList.add(PvrAction.Unblock)
            }
            if (action.delete) {
                actionList.add(PvrAction.Delete)
            }
            if (action.deleteSeries) {
                actionList.add(PvrAction.DeleteSeries)
            }
            if (action.deleteEpisode) {
                actionList.add(PvrAction.DeleteEpisode)
            }
            if (action.cancel) {
                actionList.add(PvrAction.Cancel)
            }
            if (action.cancelSeries) {
                actionList.add(PvrAction.CancelSeries)
            }
            if (action.cancelEpisode) {
                actionList.add(PvrAction.CancelEpisode)
            }
        }
        return actionList
    }

    companion object
}
