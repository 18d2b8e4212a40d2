/*
 * Shows the user's visible channels as a list they can reorder, favourite or hide. The initial
 * channels come from the fragment arguments and are handed to a scoped view model, whose ui state
 * this fragment observes. Each edit state is first passed to a view model shared with the
 * activity, which signals loading and returns the updated list. That list is then rebound to the
 * adapter and reported back to the scoped view model, so the screen and both view models stay in
 * step.
 */
package channelmanagement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ar.onvideo.R
import app.channels.swipe.SwipeCallback
import app.extensions.makeVisible
import app.lineup.DraggableLineUpAdapter
import app.localization.LocalizedText
import app.ui.binding.FragmentChannelManagementBinding
import channelmanagement.viewmodel.ChannelManagementViewModel2
import channelmanagement.viewmodel.ChannelManagementViewModel2.ViewState as UiState
import channelmanagement.viewmodel.ChannelManagementViewModel
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView
import com.melvero.mca.gvpclient.model.app.LineUpItem
import fragments.BaseBindingFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.scope.lifecycleScope as koinScope
import org.koin.androidx.viewmodel.scope.viewModel
import org.koin.core.parameter.parametersOf

class ChannelManagementFragment : BaseBindingFragment<FragmentChannelManagementBinding>() {

    /**
     * The block reads the list stored by newInstance and passes it as the view model's parameter;
     * it passes null if no arguments were set.
     */
    private val viewModel: ChannelManagementViewModel2 by koinScope.viewModel(this) {
        val visibleChannels = arguments
            ?.getParcelableArrayList<LineUpItem>(VISIBLE_CHANNELS)
            ?.toList()
        parametersOf(visibleChannels)
    }

    /**
     * Scoped to the activity by Koin, so other screens in the same activity share this instance
     * and its hidden-channel state.
     */
    private val hiddenChannelsViewModel: ChannelManagementViewModel by sharedViewModel()

    /**
     * Resolved once on first access and then kept, so later reads return that same value.
     */
    private val recyclerView by lazy { binding?.channelsRecyclerView }

    private val goToHiddenView: DecoratorTextView? by lazy { binding?.headerTextView }

    /**
     * Created once per fragment instance; clicks on items are forwarded to the scoped view model.
     */
    private val adapter: DraggableLineUpAdapter by lazy {
        DraggableLineUpAdapter(
            onClickAction = { viewModel.onClickAction(it) }
        )
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        if (!isVisible) {
            // Resets the list to the first channel whenever the fragment is hidden, so it reopens
            // at the top.
            recyclerView?.scrollToPosition(0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentChannelManagementBinding.inflate(layoutInflater)
        return onCreateViewBinding(binding)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter lives as long as the fragment, so it is detached here to let the destroyed
        // view be released.
        recyclerView?.adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView?.let { recyclerView ->
            val mLayoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.layoutManager = mLayoutManager
            recyclerView.adapter = adapter
            addDivider(recyclerView, mLayoutManager)
        }
        // Observing with the view lifecycle stops updates once the view is destroyed.
        viewModel.uiState.observe(viewLifecycleOwner) { uiState -> updateUI(uiState) }
    }

    private fun addDivider(view: RecyclerView, mLayoutManager: LinearLayoutManager) {
        val context = context
        if (context != null) {
            // The divider follows the layout manager's orientation; if the drawable is not found,
            // the default divider stays. With no context, no divider is added.
            val dividerItemDecoration = DividerItemDecoration(
                context,
                mLayoutManager.orientation
            ).apply {
                ContextCompat.getDrawable(
                    context,
                    R.drawable.divider_draggable_item
                )?.let { setDrawable(it) }
            }

            view.addItemDecoration(dividerItemDecoration)
        }
    }

    /**
     * Rebinds the whole list and then reports the new order, so the view model's visible channels
     * match what is shown.
     */
    private fun submitLineUp(lineUp: List<LineUpItem>) {
        adapter.setItems(lineUp)
        adapter.notifyDataSetChanged()
        viewModel.updateVisibleChannels(lineUp)
    }

    private fun updateUI(uiState: UiState) {
        when (uiState) {
            is UiState.ShowContent -> {
                recyclerView?.makeVisible()
                adapter.setItems(uiState.initialVisibleChannels)
                // Only right swipes are handled; dragging is allowed only when ordering is
                // enabled, and each finished drag goes to onDragAction.
                val swipeCallback = SwipeCallback(
                    adapter = adapter,
                    swipeDirection = SwipeCallback.SwipeDirection.RIGHT,
                    dragEnabled = uiState.isLineUpOrderingEnabled,
                    favoriteViewEnabled = uiState.isFavoriteChannelsEnabled
                ) {
                    viewModel.onDragAction(it)
                }

                recyclerView?.apply {
                    // The hidden-channels header and the touch helper are set up only when
                    // ordering is enabled; otherwise the list is display-only.
                    if (uiState.isLineUpOrderingEnabled) {
                        goToHiddenView?.apply {
                            text = LocalizedText.getFormattedString(R.string.channel_management_go_to_hidden)
                            setOnClickListener { hiddenChannelsViewModel.showHiddenChannels() }
                            makeVisible()
                        }
                        ItemTouchHelper(swipeCallback).attachToRecyclerView(this)
                    }
                }

                // The content message is shown as a normal notice, not as a warning.
                showSnackBarResource(
                    res = uiState.message,
                    isWarning = false
                )
            }

            is UiState.ChangeChannelFavouriteValue -> {
                hiddenChannelsViewModel.showLoading()
                // toggleFavorite returns the full list with the item's favourite flag changed, and
                // that list replaces the adapter contents.
                submitLineUp(hiddenChannelsViewModel.toggleFavorite(uiState.lineUpItem))
            }

            is UiState.ShowSnackBar -> {
                hiddenChannelsViewModel.showLoading()
                showSnackBarResource(uiState.message, uiState.isError)
                // Restores the list as it was before the failed action; only the adapter is
                // updated, and the view model is not told.
                adapter.setItems(uiState.visibleChannelsBeforeFailedAction)
                adapter.notifyDataSetChanged()
            }

            is UiState.UpdateChannelListOrder -> {
                hiddenChannelsViewModel.showLoading()
                submitLineUp(
                    hiddenChannelsViewModel.moveVisibleChannel(
                        uiState.fromPosition, uiState.toPosition
                    )
                )
            }

            is UiState.ChangeChannelVisibilityValue -> {
                hiddenChannelsViewModel.showLoading()
                // Inserts the channel's name into the localized template to confirm which channel
                // was hidden.
                val message = String.format(
                    LocalizedText.getFormattedString(R.string.hidden_channels_hidden_channel),
                    uiState.lineUpItem.liveChannel.name
                )
                showSnackBar(message)
                submitLineUp(
                    hiddenChannelsViewModel.toggleItemVisibility(uiState.lineUpItem)
                )
            }

            is UiState.Loading -> {
                hiddenChannelsViewModel.showLoading()
            }
        }
    }

    companion object {
        /**
         * Key shared by newInstance and the view model parameter block; both must use the same
         * value.
         */
        private const val VISIBLE_CHANNELS = "visibleChannels"

        @JvmStatic
        fun newInstance(visibleChannels: List<LineUpItem>): ChannelManagementFragment =
            ChannelManagementFragment().apply {
                arguments = Bundle().apply {
                    // The items are copied into an ArrayList, because the Bundle call takes an
                    // ArrayList rather than any List.
                    val javaChannels = ArrayList<LineUpItem>()
                    javaChannels.addAll(visibleChannels)
                    putParcelableArrayList(VISIBLE_CHANNELS, javaChannels)
                }
            }
    }
}
