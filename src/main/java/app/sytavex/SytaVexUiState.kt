/*
 * States consumed by the channel detail sheet: LoadedState carries the channel, its optional
 * schedule, and the home zone and favourite flags, while the singleton objects signal dismissal or
 * a tag or untag outcome.
 */
package app.sytavex

import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule

sealed class SytaVexUiState {
    class LoadedState(val liveChannel: LiveChannel, val liveSchedule: LiveSchedule?, val isHomeZone: Boolean,
                      val isFavoriteChannelsEnabled: Boolean, val isFavouriteChannel: Boolean): SytaVexUiState()
    object DismissState : SytaVexUiState()
    object TagSuccessState : SytaVexUiState()
    object UntagSuccessState : SytaVexUiState()
    object TagErrorState : SytaVexUiState()
    object UntagErrorState : SytaVexUiState()
}
