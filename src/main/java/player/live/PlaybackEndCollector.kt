/*
 * Bridges an EpgState flow to the view-model delegate by checking each emitted state. States other
 * than END are ignored, and each END emission calls onProgramEnded again, because repeats are not
 * filtered out.
 */
package player.live

import app.util.ProgressState
import epg2.EpgState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Notifies [LivePlayerViewModelDelegateImpl] when the observed [EpgState]
 * reaches [ProgressState.END].
 */
internal class PlaybackEndCollector(
    private val viewModelDelegate: LivePlayerViewModelDelegateImpl
) : FlowCollector<EpgState> {

    override suspend fun emit(value: EpgState) {
        if (value.processStatus == ProgressState.END) {
            viewModelDelegate.onProgramEnded()
        }
    }
}
