/*
 * Holds the visible and hidden channel line-ups as two mutable lists and publishes which one to
 * show through a LiveData view state. loadChannels copies the caller's lists and must run before
 * any other method that touches them, since both are lateinit. Toggle and move calls edit those
 * lists in place and return the affected list. Only visibility changes are persisted, by a
 * coroutine that saves the visible line-up and then its order of pids.
 */
package channelmanagement.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.livechannel.UpdateLiveChannelsOrderUseCase
import channel.lineup.SetLineUpPreferenceUseCase
import com.melvero.mca.gvpclient.model.app.LineUpItem
import org.koin.core.KoinComponent
import viewmodel.BaseViewModel

class ChannelManagementViewModel(private val showHiddenChannels: Boolean, private val setLineUpPreferenceUseCase: SetLineUpPreferenceUseCase, private val updateLiveChannelsOrderUseCase: UpdateLiveChannelsOrderUseCase) : BaseViewModel(), KoinComponent {

    private val mutableState = MutableLiveData<ViewState>()
    val viewState: LiveData<ViewState> = mutableState

    /**
     * Set only by loadChannels; reading either list before that throws.
     */
    private lateinit var visibleChannels: MutableList<LineUpItem>
    private lateinit var hiddenChannels: MutableList<LineUpItem>

    init {
        mutableState.value = ViewState.Initial
    }

    fun loadChannels(visibleLineUp: List<LineUpItem>, hiddenLineUp: List<LineUpItem>) {
        visibleChannels = visibleLineUp.toMutableList()
        hiddenChannels = hiddenLineUp.toMutableList()

        // The constructor flag picks which list is shown first.
        if (showHiddenChannels) {
            showHiddenChannels()
        } else {
            showVisibleChannels()
        }
    }

    fun showVisibleChannels() {
        // Passes the live list itself, not a copy, so later edits change what this state holds.
        mutableState.value = ViewState.VisibleChannels(visibleChannels)
    }

    fun showHiddenChannels() {
        mutableState.value = ViewState.HiddenChannels(hiddenChannels)
    }

    fun showLoading() {
        mutableState.value = ViewState.Loading
    }

    fun dismiss() {
        mutableState.value = ViewState.Dismissed
    }

    fun toggleFavorite(lineUpItem: LineUpItem): List<LineUpItem> {
        // Matches the stored item by id and sets its flag to the opposite of the passed item's
        // flag, so a stale copy still flips relative to what the caller saw.
        visibleChannels.find { it.id == lineUpItem.id }?.apply { favorite = !lineUpItem.favorite }
        return visibleChannels
    }

    fun toggleItemVisibility(lineUpItem: LineUpItem): List<LineUpItem> {
        // The item moves to the end of the other list, and the list it left is returned.
        val updatedList = if (lineUpItem.hidden) {
            hiddenChannels.remove(lineUpItem)
            lineUpItem.hidden = false
            visibleChannels.add(lineUpItem)
            hiddenChannels
        } else {
            visibleChannels.remove(lineUpItem)
            lineUpItem.hidden = true
            hiddenChannels.add(lineUpItem)
            visibleChannels
        }

        // Persist the visible line-up and the resulting channel order
        launch {
            // The coroutine reads visibleChannels when it runs, so edits made before then are
            // saved too. The line-up is saved before the pid order.
            setLineUpPreferenceUseCase(visibleChannels)
            val pids = visibleChannels.map { it.liveChannel.pid }
            updateLiveChannelsOrderUseCase.updateOrder(pids)
        }

        return updatedList
    }

    fun moveVisibleChannel(fromPosition: Int, toPosition: Int): List<LineUpItem> {
        // Example: for [A, B, C], moving from 0 to 2 removes A to give [B, C], then inserts at
        // index 2 to give [B, C, A], so toPosition indexes the shortened list.
        val item = visibleChannels[fromPosition]
        visibleChannels.remove(item)
        visibleChannels.add(toPosition, item)

        return visibleChannels
    }

    sealed class ViewState {
        object Initial : ViewState()
        class VisibleChannels(val channels: List<LineUpItem>) : ViewState()
        class HiddenChannels(val channels: List<LineUpItem>) : ViewState()
        object Loading : ViewState()
        object Dismissed : ViewState()
    }

}
