/*
 * Holds the hidden channels for a channel management screen and publishes them as a ChannelState
 * through LiveData. The initial state is ShowContent or EmptyState, depending on the list passed
 * in. A Remove drag action sets LoadingState, calls the untag use case inside launch, and emits
 * either the removed item or an error snackbar carrying the stored list. updateHiddenChannels
 * replaces that stored list and emits a state only when the new list is empty.
 */
package channelmanagement.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.channels.swipe.DragAction
import app.livechannel.UnTagHiddenLiveChannelUseCase
import app.tuple.Result
import ar.onvideo.R
import com.melvero.mca.gvpclient.model.app.LineUpItem
import viewmodel.BaseViewModel

class HiddenChannelManagementViewModel(
    private var hiddenChannels: List<LineUpItem>,
    private val unTagHiddenLiveChannelUseCase: UnTagHiddenLiveChannelUseCase
) : BaseViewModel() {

    private val mutableState: MutableLiveData<ChannelState> = MutableLiveData()
    val state: LiveData<ChannelState> = mutableState

    init {
        if (hiddenChannels.isNotEmpty()) {
            mutableState.value = ChannelState.ShowContent(hiddenChannels)
        } else mutableState.value = ChannelState.EmptyState
    }

    fun onAction(action: DragAction) {
        when (action) {
            is DragAction.Remove -> {
                mutableState.value = ChannelState.LoadingState
                launch {
                    when (val result = unTagHiddenLiveChannelUseCase.untag(action.lineUpItem.liveChannel.id)) {
                        is Result.Success -> {
                            // On success only the removed item is emitted; the stored
                            // hiddenChannels list is left unchanged until updateHiddenChannels is
                            // called.
                            mutableState.value = ChannelState.ChangeChannelVisibilityValue(action.lineUpItem)
                        }
                        is Result.Failure -> {
                            // The snackbar carries hiddenChannels as last stored, which is the
                            // list from before this removal, and message is a string resource id.
                            mutableState.value = ChannelState.ShowSnackBar(
                                hiddenChannelsBeforeFailedAction = hiddenChannels,
                                message = R.string.hidden_channels_show_channel_error,
                                isError = true
                            )
                        }
                    }
                }
            }
            else -> Unit
        }
    }

    fun updateHiddenChannels(hiddenChannelList: List<LineUpItem>) {
        hiddenChannels = hiddenChannelList
        // A non-empty list emits nothing, so the current state, for example
        // ChangeChannelVisibilityValue, stays in place.
        if (hiddenChannelList.isEmpty()) {
            mutableState.value = ChannelState.EmptyState
        }
    }

    sealed class ChannelState {

        object LoadingState : ChannelState()

        object EmptyState : ChannelState()

        data class ShowSnackBar(
            val hiddenChannelsBeforeFailedAction: List<LineUpItem>,
            val message: Int,
            val isError: Boolean
        ) : ChannelState()

        data class ShowContent(
            val hiddenChannels: List<LineUpItem>
        ) : ChannelState()

        data class ChangeChannelVisibilityValue(
            val lineUpItem: LineUpItem
        ) : ChannelState()
    }
}
