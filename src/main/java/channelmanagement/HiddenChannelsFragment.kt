/*
 * Lists the hidden channels handed in through fragment arguments and lets the user swipe one left
 * to make it visible again. The argument list seeds HiddenChannelManagementViewModel, whose state
 * drives updateUI. Swipe actions go back to that model through onAction. Its
 * ChangeChannelVisibilityValue result is applied through the activity-shared
 * ChannelManagementViewModel, whose returned list refills the adapter and is passed back with
 * updateHiddenChannels. When the list is empty, a no-content layout is shown, and its action
 * switches the shared model to the visible channels.
 */
package channelmanagement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ar.onvideo.R
import app.channels.swipe.SwipeCallback
import app.extensions.hide
import app.extensions.makeVisible
import app.lineup.HiddenLineUpAdapter
import app.localization.LocalizedText
import app.log2.PayTvLogger
import app.ui.binding.FragmentChannelManagementBinding
import app.ui.binding.NoContentBinding
import channelmanagement.viewmodel.ChannelManagementViewModel
import channelmanagement.viewmodel.HiddenChannelManagementViewModel
import channelmanagement.viewmodel.HiddenChannelManagementViewModel.ChannelState as UiState
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView
import com.melvero.mca.gvpclient.model.app.LineUpItem
import fragments.BaseBindingFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.scope.lifecycleScope as koinScope
import org.koin.androidx.viewmodel.scope.viewModel
import org.koin.core.parameter.parametersOf

class HiddenChannelsFragment
    : BaseBindingFragment<FragmentChannelManagementBinding>() {

    // The list read from arguments is passed as the view model's parameter; it is null when there
    // are no arguments or no entry under EXTRA_HIDDEN_CHANNELS, and create below is what stores
    // it.
    private val hiddenChannelsViewModel: HiddenChannelManagementViewModel by koinScope.viewModel(this) {
        parametersOf(arguments?.getParcelableArrayList<LineUpItem>(EXTRA_HIDDEN_CHANNELS)?.toList())
    }

    // Same activity-shared model as in ChannelLoadingFragment, used here for loading, toggling
    // visibility and switching to the visible list.
    private val channelManagementViewModel: ChannelManagementViewModel by sharedViewModel()

    private val recyclerView: RecyclerView? get() = binding?.channelsRecyclerView

    private val layoutBinding: NoContentBinding? get() = binding?.hiddenChannelNoContent

    private val emptyLayout: ConstraintLayout? get() = layoutBinding?.container

    private val emptyText: DecoratorTextView? get() = layoutBinding?.noContentAction

    // Lazy, so one adapter lives as long as the fragment instance and keeps its items if the view
    // is recreated; item clicks do nothing.
    private val adapter by lazy { HiddenLineUpAdapter(onClickAction = { }) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        PayTvLogger.i { "onCreateView" }

        return onCreateViewBinding(FragmentChannelManagementBinding.inflate(layoutInflater))
    }

    override fun onDestroyView() {
        PayTvLogger.i { "onDestroyView" }

        super.onDestroyView()
        // Runs after the base class's onDestroyView and only acts if recyclerView is still
        // reachable through binding at that point.
        recyclerView?.adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        PayTvLogger.i { "onViewCreated" }

        recyclerView?.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@HiddenChannelsFragment.adapter

            // Reads back the manager just assigned as a LinearLayoutManager so setupDivider can
            // use its orientation.
            val layoutManager = layoutManager as LinearLayoutManager
            setupDivider(this, layoutManager)

            // The callback works on the same adapter and only in the left direction, and every
            // drag action it reports is passed to the view model's onAction.
            val swipeHandler = SwipeCallback(this@HiddenChannelsFragment.adapter, SwipeCallback.SwipeDirection.LEFT, false,
                    onDragAction = { hiddenChannelsViewModel.onAction(it) }
            )
            val itemTouchHelper = ItemTouchHelper(swipeHandler)
            itemTouchHelper.attachToRecyclerView(this)
        }

        // emptyText belongs to the no-content layout, so this click only matters while EmptyState
        // has made that layout visible.
        emptyText?.setOnClickListener { channelManagementViewModel.showVisibleChannels() }

        hiddenChannelsViewModel.state.observe(viewLifecycleOwner, ::updateUI)
    }

    // Does nothing without a context; if the divider drawable cannot be loaded, the decoration
    // keeps its default drawable.
    private fun setupDivider(recyclerView: RecyclerView, layoutManager: LinearLayoutManager) {
        context?.let {
            val dividerItemDecoration = DividerItemDecoration(it, layoutManager.orientation)
            ContextCompat.getDrawable(it, R.drawable.divider_draggable_item)?.let { drawable -> dividerItemDecoration.setDrawable(drawable) }
            recyclerView.addItemDecoration(dividerItemDecoration)
        }
    }

    private fun updateUI(state: UiState) {
        PayTvLogger.i { "handleUiState $state" }

        when {
            // ShowContent swaps the empty layout for the list, fills the adapter and shows an info
            // snack bar flagged as not an error (second argument false).
            state is UiState.ShowContent -> {
                recyclerView.makeVisible()
                emptyLayout.hide()
                adapter.setItems(state.hiddenChannels)
                showSnackBarResource(R.string.hidden_channels_info_message, false)
            }
            state is UiState.EmptyState -> {
                recyclerView.hide()
                emptyLayout.makeVisible()
            }
            // After a failed action, the adapter is reset to the list from before that action, and
            // notifyDataSetChanged redraws every row so the screen matches it again.
            state is UiState.ShowSnackBar -> {
                channelManagementViewModel.showLoading()
                showSnackBarResource(state.message, state.isError)
                adapter.run {
                    setItems(state.hiddenChannelsBeforeFailedAction)
                    notifyDataSetChanged()
                }
            }
            state is UiState.ChangeChannelVisibilityValue -> {
                channelManagementViewModel.showLoading()

                // The localized pattern is filled with the channel's name; for example, a pattern
                // with one %s and a channel named News yields the message with News in place of
                // %s.
                val message = String.format(LocalizedText.getFormattedString(
                        R.string.hidden_channels_show_channel),
                        state.lineUpItem.liveChannel.name)

                showSnackBar(message)

                // The shared model toggles the item's visibility and returns a list. That same
                // list refills the adapter and is then handed to updateHiddenChannels, so the
                // adapter and this view model hold the same items.
                val updatedVisibleChannels = channelManagementViewModel.toggleItemVisibility(state.lineUpItem)
                adapter.run {
                    setItems(updatedVisibleChannels)
                    notifyDataSetChanged()
                }

                hiddenChannelsViewModel.updateHiddenChannels(updatedVisibleChannels)
            }
            // LoadingState is compared with == because it is matched as a single value, not a
            // type; it only puts the shared model into loading.
            state == UiState.LoadingState -> {
                channelManagementViewModel.showLoading()
            }
        }
    }

    companion object {

        /**
         * Key under which create stores the list and from which the view model parameter reads it
         * back.
         */
        private const val EXTRA_HIDDEN_CHANNELS = "hiddenChannels"

        @JvmStatic
        fun create(hiddenChannels: List<@JvmSuppressWildcards LineUpItem>): HiddenChannelsFragment {
            val fragment = HiddenChannelsFragment()

            // putParcelableArrayList needs an ArrayList, so the given items are copied into a new
            // one; an empty input stores an empty list.
            val bundle = Bundle().apply {
                val items = arrayListOf<LineUpItem>()
                items.addAll(hiddenChannels)
                putParcelableArrayList(EXTRA_HIDDEN_CHANNELS, items)
            }
            fragment.arguments = bundle

            return fragment
        }
    }

}
