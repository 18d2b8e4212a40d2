package app.livechannel.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.detail.actions.PvrAction

import com.melvero.mca.gvpclient.model.app.CoverContent

import kotlinx.coroutines.CoroutineScope

import viewmodel.BaseViewModel

class DetailEpisodeDialogViewModel(
    private val coverContent: CoverContent,
    scope: CoroutineScope
) : BaseViewModel(scope = scope) {

    private val uiState = MutableLiveData<BFFDetailEpisodeUiState>()

    val uiStateLiveData: LiveData<BFFDetailEpisodeUiState>
        get() {
            // Loading starts from this getter, so reading the property is what starts it, and
            // uiState.value decides whether it runs again.
            if (uiState.value == null) loadRecording()
            return uiState
        }

    private fun loadRecording() {
        launch {
            uiState.postValue(
                BFFDetailEpisodeUiState(coverContent,buildActions(coverContent))
            )
        }
    }

    /**
     * Builds the list of possible actions according to the [CoverContent]
     */
    fun buildActions(coverContent: CoverContent): List<PvrAction> {
        // Items are added in check order, record actions first and then cancels, and with no flags
        // set the list is empty. For example, rec and cancel both true give [Rec, Cancel].
        val actions = mutableListOf<PvrAction>()
        val recordingActions = coverContent.actions

        if (recordingActions.rec) actions += PvrAction.Rec
        if (recordingActions.recEpisode) actions += PvrAction.RecEpisode
        if (recordingActions.recSeries) actions += PvrAction.RecSeries

        // Cancel actions
        if (recordingActions.cancel) actions += PvrAction.Cancel
        // CancelSeries comes before CancelEpisode, which is not the order used for the record
        // actions.
        if (recordingActions.cancelSeries) actions += PvrAction.CancelSeries
        if (recordingActions.cancelEpisode) actions += PvrAction.CancelEpisode
        return actions
    }

    companion object
}
