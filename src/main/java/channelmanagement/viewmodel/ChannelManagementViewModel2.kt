/*
 * Drives a channel management screen by publishing one ViewState at a time through uiState,
 * starting with ShowContent built in init from the two feature flags. Each user action first posts
 * Loading, then calls a use case inside launch and posts either a result state or a ShowSnackBar.
 * visibleChannels is the shared list that Move positions index into and that snackbars hand back.
 * Nothing here replaces it after a reorder, so the view must pass the current list through
 * updateVisibleChannels before the next drag.
 */
package channelmanagement.viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ar.onvideo.R
import app.channels.swipe.DragAction
import app.error.ApiException
import app.livechannel.SetFavouriteLiveChannelUseCase
import app.livechannel.TagHiddenLiveChannelUseCase
import app.livechannel.UnTagFavouriteLiveChannelUseCase
import app.livechannel.UpdateLiveChannelsOrderUseCase
import app.log2.PayTvLogger
import app.tuple.Result
import channel.lineup.SetLineUpPreferenceUseCase
import com.melvero.mca.go.common.widgets.layouts.LineUpEntry
import com.melvero.mca.gvpclient.model.app.LineUpItem
import java.util.Objects
import viewmodel.BaseViewModel

/**
 * The two flag lambdas are called only once, in init, so later flag changes do not alter the state
 * already emitted.
 */
class ChannelManagementViewModel2(
        private var visibleChannels: List<LineUpItem>,
        private val tagFavouriteLiveChannelUseCase: SetFavouriteLiveChannelUseCase,
        private val unTagFavouriteLiveChannelUseCase: UnTagFavouriteLiveChannelUseCase,
        private val tagHiddenLiveChannelUseCase: TagHiddenLiveChannelUseCase,
        private val setLineUpPreferenceUseCase: SetLineUpPreferenceUseCase,
        private val updateLiveChannelsOrderUseCase: UpdateLiveChannelsOrderUseCase,
        isFavoriteChannelsEnabled: () -> Boolean,
        isLineUpOrderingEnabled: () -> Boolean
) : BaseViewModel() {

    /**
     * Only this class writes the state; observers get the read-only uiState view of the same
     * object.
     */
    private val mutableState = MutableLiveData<ViewState>()

    val uiState: LiveData<ViewState> = mutableState

    init {
        PayTvLogger.apply {
        }
        val favoriteChannelsEnabled = isFavoriteChannelsEnabled()
        val isLineUpOrderingEnabled = isLineUpOrderingEnabled()
        // The message depends on both flags: both on gives the full info text, ordering alone
        // gives the no-favourites text, and every other case, including favourites without
        // ordering, gives the no-ordering text.
        val channelManagementInfoMessage = when {
            favoriteChannelsEnabled && isLineUpOrderingEnabled -> R.string.favorite_channels_info_message
            isLineUpOrderingEnabled -> R.string.favorite_channels_info_message_no_favourites
            else -> R.string.favorite_channels_info_message_no_ordering
        }
        mutableState.value = ViewState.ShowContent(visibleChannels, channelManagementInfoMessage,
                isLineUpOrderingEnabled, favoriteChannelsEnabled)
    }

    sealed class ViewState {
        data class ShowContent(
                val initialVisibleChannels: List<LineUpItem>,
                val message: Int,
                val isLineUpOrderingEnabled: Boolean,
                val isFavoriteChannelsEnabled: Boolean) : ViewState()
        /**
         * Carries only the moved positions, so the view applies the same move to its own list.
         */
        data class UpdateChannelListOrder(val fromPosition: Int, val toPosition: Int) : ViewState()
        data class ChangeChannelVisibilityValue(val lineUpItem: LineUpItem) : ViewState()
        data class ChangeChannelFavouriteValue(val lineUpItem: LineUpItem) : ViewState()
        /**
         * Holds visibleChannels as it is when the failure is reported, so the view can roll back
         * to that list.
         */
        data class ShowSnackBar(
                val visibleChannelsBeforeFailedAction: List<LineUpItem>,
                @StringRes val message: Int,
                val isError: Boolean) : ViewState()
        object Loading : ViewState()
    }

    /**
     * Only LineUpItemEntry is handled; any other entry type produces no state change.
     */
    fun onClickAction(action: LineUpEntry) {
        when (action) {
            is LineUpEntry.LineUpItemEntry -> {
                PayTvLogger.apply {
                }
                mutableState.value = ViewState.Loading
                launch {
                    val lineUpItem = action.getLineUpItem()
                    // Toggles favourite status based on the item's current flag: a favourite is
                    // untagged, anything else is tagged with true.
                    val result = if (lineUpItem.favorite) {
                        unTagFavouriteLiveChannelUseCase.unTagFavourite(lineUpItem.liveChannel.id)
                    } else {
                        tagFavouriteLiveChannelUseCase.setFavouriteLiveChannel(lineUpItem.liveChannel.id, true)
                    }

                    when (result) {
                        is Result.Success -> { emitFavouriteChange(lineUpItem) }
                        is Result.Failure -> { emitTagError(result.value) }
                    }
                }
            }
        }
    }

    fun onDragAction(action: DragAction) {
        when (action) {
            is DragAction.Favorite -> {
                PayTvLogger.apply {
                }
                mutableState.value = ViewState.Loading
                launch {
                    val lineUpItem = action.lineUpItem
                    // A Favorite drag calls tagHidden with true, and on success reports a
                    // visibility change rather than a favourite change.
                    when (val result = tagHiddenLiveChannelUseCase.tagHidden(lineUpItem.liveChannel.id, true)) {
                        is Result.Success -> {
                            PayTvLogger.apply {
                            }
                            mutableState.value = ViewState.ChangeChannelVisibilityValue(lineUpItem)
                        }
                        is Result.Failure -> {
                            val exception = result.value
                            PayTvLogger.apply {
                                exception.message
                            }
                            mutableState.value = ViewState.ShowSnackBar(visibleChannels, R.string.hidden_channels_hidden_channel_error, true)
                        }
                    }
                }
            }
            is DragAction.Move -> {
                PayTvLogger.apply {
                    action.fromPosition
                    action.toPosition
                }
                mutableState.value = ViewState.Loading
                launch {
                    // Works on a copy so visibleChannels stays untouched if saving fails. For
                    // example, with [A,B,C,D], from 0 and to 2, removing A gives [B,C,D] and
                    // inserting at 2 gives [B,C,A,D]. Both positions must be valid indices, or the
                    // list call throws inside the coroutine.
                    val newVisibleChannels = mutableListOf<LineUpItem>()
                    newVisibleChannels.addAll(visibleChannels)
                    val itemToReorder = newVisibleChannels[action.fromPosition]
                    newVisibleChannels.remove(itemToReorder)
                    newVisibleChannels.add(action.toPosition, itemToReorder)
                    PayTvLogger.apply {
                    }
                    val result = setLineUpPreferenceUseCase.invoke(newVisibleChannels)
                    when (result) {
                        is Result.Success -> {
                            PayTvLogger.apply {
                            }
                            // The saved order is also pushed to the live channel order, keyed by
                            // pid. This happens only after the line-up preference succeeds.
                            val newChannelsOrder = newVisibleChannels.map { it.liveChannel.pid }
                            updateLiveChannelsOrderUseCase.updateOrder(newChannelsOrder)
                            // visibleChannels is not reassigned here; only updateVisibleChannels
                            // changes it.
                            mutableState.value = ViewState.UpdateChannelListOrder(action.fromPosition,
                                    action.toPosition)
                        }
                        is Result.Failure -> {
                            val exception = result.value
                            PayTvLogger.apply {
                                exception.message
                            }
                            mutableState.value = ViewState.ShowSnackBar(visibleChannels, R.string.visible_channels_ordering_error, true)
                        }
                    }
                }
            }
            else -> {
                // Drag actions other than Favorite and Move are logged and emit no state.
                PayTvLogger.apply {
                    Objects.toString(action)
                }
            }
        }
    }

    /**
     * Replaces the list used by later Move index lookups and snackbar payloads. It emits no state.
     */
    fun updateVisibleChannels(visibleChannelList: List<LineUpItem>) {
        visibleChannels = visibleChannelList
    }

    // region private
    private fun emitTagError(exception: ApiException) {
        // Shared by both favourite branches: any tag or untag failure shows the same error
        // snackbar.
        PayTvLogger.apply {
            exception.message
        }
        mutableState.value = ViewState.ShowSnackBar(visibleChannels, R.string.channel_management_tag_error, true)
    }

    private fun emitFavouriteChange(lineUpItem: LineUpItem) {
        // Emits the item as it was before the toggle, so its favorite flag still holds the old
        // value.
        PayTvLogger.apply {
        }
        mutableState.value = ViewState.ChangeChannelFavouriteValue(lineUpItem)
    }
    // endregion
}
