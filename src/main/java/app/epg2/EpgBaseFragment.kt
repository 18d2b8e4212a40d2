/*
 * Base fragment for a TV guide screen. It inflates the guide layout, builds a channel list around
 * EpgChannelAdapter and a filter overlay, and reacts to a view model shared with the hosting
 * activity. In onViewCreated, setupOverlay attaches the filter controller and then builds the
 * list. After that, observeViewModel subscribes to events, loading state, channel data, favorites,
 * home zone and page state. User actions go back into the view model through the listener objects
 * handed to the adapter and the controller. Subclasses supply the EPG type, the recycler view and
 * the handling of loading-state values.
 */
package app.epg2

import app.epg.EpgChannelAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ar.onvideo.R
import app.breadcrumb.Breadcrumb
import com.melvero.mca.go.channelmanagement.activities.ChannelManagementActivity
import com.melvero.mca.go.epg.activities.EPGActivity
import com.melvero.mca.go.epg.widgets.EPGChannelsRecyclerView
import com.melvero.mca.gvpclient.model.app.EPGType
import com.melvero.mca.gvpclient.model.app.LineUpItemType
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.log
import app.ui.binding.FragmentTvGuideBinding
import app.decor.BottomSpacingDecoration
import app.dialogs2.AlertHelper
import app.sytavex.SytaVexDialogFragment
import app.extensions.launchAndCollect
import app.extensions.setVisibleIf
import app.epg.filter.EpgFilterController
import fragments.BaseBindingFragment
import home.zone.HomeZone2
import app.epg3.EpgItem
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.lantarix.LineUpListener
import app.lantarix.OnChannelSelectedListener
import app.lantarix.OnIdSelectedListener
import navigation.loadLiveDetail
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf
import app.recycler.StickyHeaderDecoration
import epg3.EpgEvent
import epg3.EpgUiState
import epg3.EpgDestination
import epg.viewmodel.EPGActivityViewModel

/**
 * Time in milliseconds (6000, so six seconds) that the favorites filter stays active after a
 * snackbar is shown.
 */
private const val SNACK_FAV_TIMER = 6000L

abstract class EpgBaseFragment : BaseBindingFragment<FragmentTvGuideBinding>() {

    /**
     * Scoped to the activity through Koin's sharedViewModel, so every fragment in the same
     * activity works on the same instance.
     */
    internal val epgViewModel by sharedViewModel<EPGActivityViewModel>()

    /**
     * The controller is built with the hosting activity as its parameter and only does work after
     * setupOverlay calls attach.
     */
    private val overlayViewModel by inject<EpgFilterController>() {
        parametersOf(activity)
    }

    /**
     * Stays null until setupChannelList runs, and stays null for good if channelsRecyclerView is
     * null; every handler calls it with ?. so updates that arrive earlier are dropped.
     */
    private var adapter: EpgChannelAdapter? = null

    abstract fun getEpgType(): EPGType

    abstract val channelsRecyclerView: EPGChannelsRecyclerView?

    internal abstract fun handleEpgViewPrograms(view: EpgDestination)

    abstract fun onFilterHidden()

    /**
     * Casts the activity to EPGActivity on every read, so the fragment must be attached to an
     * EPGActivity whenever this getter is read.
     */
    private val breadcrumb: Breadcrumb
        get() = (activity as EPGActivity).getBreadcrumb()

    /**
     * Makes the saved scroll position apply only to the first list delivered, not to later
     * refreshes.
     */
    private var firstLoad: Boolean = true

    /**
     * Passed to the adapter as onChannelListener; the selected id is treated as a time and stored
     * as the view model's current time.
     */
    protected val timeClickListener = object : OnIdSelectedListener {
        override fun onIdSelected(tab: Long) {
            epgViewModel.setCurrentTime(tab)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = FragmentTvGuideBinding.inflate(inflater, container, false)
        return onCreateViewBinding(view)
    }

    override fun onResume() {
        super.onResume()
        // Channels are refreshed on every resume, and the breadcrumb is read again from the
        // activity and given to the adapter.
        epgViewModel.updateEPGChannels()
        adapter?.breadcrumb = breadcrumb
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupOverlay()
        observeViewModel()
    }

    internal open fun handleView(uiModel: EpgEvent) {
        when (uiModel) {
            is EpgEvent.ShowNoSelectedTimeAvailable -> {
                // The overlay is moved to the rejected timestamp first; the warning dialog is
                // shown only while an activity is attached.
                overlayViewModel.setTimestamp(uiModel.timestamp)
                activity?.apply {
                    AlertHelper.showErrorDialogWithText(
                        this,
                        errorRes = R.string.epg_warning,
                        errorText = R.string.epg_selected_time_not_available
                    )
                }
            }
            is EpgEvent.UpdateChannelsByTimestamp -> {
                // The second argument is true only when the change did not come from the filter.
                // In that case the overlay is also synced, because the filter already holds its
                // own timestamp.
                channelsRecyclerView?.updateTimestamps(
                    uiModel.timestamp, !uiModel.fromFilter
                )
                if (!uiModel.fromFilter) {
                    overlayViewModel.setTimestamp(uiModel.timestamp)
                }
            }
            is EpgEvent.UpdateTimeTick -> {
                // On each tick the overlay is detached, then programs are requested only for
                // channel ids visible at the tick time; if the list or the ids are null, nothing
                // is requested.
                overlayViewModel.detach()
                channelsRecyclerView?.getVisibleChannelIdsAt(uiModel.timestamp)?.apply {
                    epgViewModel.updateEPGPrograms(epgChannelIds = this)
                }
            }
            is EpgEvent.ShowSnackBar -> {
                // A coroutine is needed because the snackbar helper suspends for SNACK_FAV_TIMER.
                lifeCycleScope.launch {
                    showSnackBarAndHideFootBarFilter(
                        message = uiModel.message, isError = uiModel.isError
                    )
                }
            }
            EpgEvent.Idle -> {
                // Idle rebinds every row without changing the data.
                adapter?.notifyDataSetChanged()
            }
        }
    }

    private fun handleHomeZoneStatus(view: EPGActivityViewModel.HomeZoneState) {
        when (view) {
            EPGActivityViewModel.HomeZoneState.AwayState -> {
                adapter?.setHomeZoneStatus(HomeZone2.OUT_OF_HOME)
            }
            EPGActivityViewModel.HomeZoneState.AtHomeState -> {
                adapter?.setHomeZoneStatus(HomeZone2.AT_HOME)
            }
        }
    }

    private fun handleList(items: List<EpgItem>) {
        adapter?.setItems(items)
        if (firstLoad) {
            firstLoad = false
            channelsRecyclerView?.apply {
                // The saved first visible position is read from pageState's current value at the
                // time the first list arrives.
                scrollToPosition(epgViewModel.pageState.value.firstChannelVisiblePosition)
            }
        }
    }

    private fun applyLoadingState(state: EpgUiState) {
        // Binding is null once the view is gone, so late page states are ignored.
        binding?.loadingEpg?.setVisibleIf(state.loadingViewVisible)
    }

    private fun handleVisibleFavoriteChannel(isVisible: Boolean) {
        adapter?.setFavoriteChannelsEnabled(isVisible)
    }

    private fun setupChannelList() {
        channelsRecyclerView?.apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            setHasFixedSize(true)
            // Time and tab are given as lambdas, so the adapter reads the view model's latest
            // values at bind time instead of a copy.
            EpgChannelAdapter(
                epgType = getEpgType(),
                breadcrumb = breadcrumb,
                getSelectedTimestamp = { epgViewModel.currentTime },
                getEpgGridState = { epgViewModel.selectedTab },
                onChannelListener = timeClickListener,
                onChannelManagementListener = { openChannelManagement() },
                liveScheduleListener = programListener,
                liveChannelListener = channelListener
            ).also { value ->
                addItemDecoration(StickyHeaderDecoration(value))
                // The same instance goes into the fragment field and the RecyclerView; the sticky
                // header decoration also reads from it.
                this@EpgBaseFragment.adapter = value
                adapter = value
            }
            addItemDecoration(
                BottomSpacingDecoration(
                    this@EpgBaseFragment.resources.getDimensionPixelSize(R.dimen.padding_bottom_item_vertical_epg_list)
                )
            )
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView, newState: Int
                ) {
                    // Pagination is requested only when scrolling stops, using the visible range
                    // at that moment.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        epgViewModel.onPaginateScrolled(
                            first = firstVisiblePosition,
                            last = lastVisiblePosition
                        )
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val lastPosition = lastVisiblePosition
                    // No row is under the last visible position, for example while the list is
                    // empty, so nothing is reported.
                    if (lastPosition == RecyclerView.NO_POSITION) return
                    val channel = this@EpgBaseFragment.adapter?.getLiveChannel(position = lastPosition)
                    // The raw vertical delta is passed as the event type together with the channel
                    // at the last visible row, which can be null.
                    epgViewModel.onPlayableChanged(eventType = dy, liveChannel = channel)
                    // Only downward scrolls of more than 10 pixels reset the view: dy 12 resets,
                    // while dy 8 or dy -30 do not.
                    if (dy > 10) epgViewModel.resetView()
                }
            })
        }
    }

    private fun observeViewModel() {
        epgViewModel.run {
            // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so
            // handlers never see a stale binding.
            events.observe(viewLifecycleOwner) { handleView(it) }
            loadingState.observe(viewLifecycleOwner) { handleEpgViewPrograms(it) }
            channelsData.observe(viewLifecycleOwner) { handleList(it) }
            favoritesEnabled.observe(viewLifecycleOwner) { handleVisibleFavoriteChannel(it) }
            homeZoneData.observe(viewLifecycleOwner) { handleHomeZoneStatus(it) }
            viewLifecycleOwner.launchAndCollect(pageState) { applyLoadingState(state = it) }
        }
    }

    private fun openChannelManagement() {
        Intent(context, ChannelManagementActivity::class.java).apply {
            // The channel management screen is opened with false as its only argument.
            putExtras(ChannelManagementActivity.newArguments(false))
        }.also { startActivity(it) }
    }

    private fun setupOverlay() {
        // If the filter wrapper is missing, the overlay is not attached, but the channel list is
        // still set up below.
        binding?.wrapperEpgFilter?.apply {
            overlayViewModel.attach(
                wrapperEpgFilter = this,
                tablet = isPanicModeAllowed,
                epgType = getEpgType(),
                getEpgGridState = { epgViewModel.selectedTab },
                onSelectedTimestamp = { epgViewModel.setCurrentTime(timestamp = it, isTimeSet = true) },
                onSwapEPGType = { epgViewModel.swapEPGType() },
                onGoToEpgGridOnNow = { onFilterHidden() }
            )
        }
        // The list is built after the overlay is attached, and both happen before
        // observeViewModel, so the adapter exists before the first data arrives.
        setupChannelList()
    }

    // Shows the message and updates the favorites filter bar again once SNACK_FAV_TIMER has elapsed.
    private suspend fun showSnackBarAndHideFootBarFilter(
        message: Int,
        isError: Boolean,
    ) {
        // Favorites are marked active before the message shows, so the filter bar reflects the
        // change while the snackbar is visible.
        epgViewModel.onFavoritesFilterChanged(isProfileChanged = false, isFavoritesActive = true)
        showSnackBarResource(message, isError)
        // The wait runs on the IO dispatcher inside the caller's coroutine; if lifeCycleScope is
        // cancelled during the delay, the later reset to inactive is not reached.
        withContext(IO) {
            delay(SNACK_FAV_TIMER)
            epgViewModel.onFavoritesFilterChanged(isProfileChanged = false, isFavoritesActive = false)
        }
    }

    private val programListener = object : LineUpListener {
        override fun onScheduleSelected(
            program: LiveSchedule, breadcrumb: Breadcrumb
        ) {
            // The schedule's detail screen is opened with the breadcrumb the adapter passed in.
            program.loadLiveDetail(breadcrumb = breadcrumb)
        }

        override fun onLineUpItemSelected(
            itemType: LineUpItemType,
            liveChannel: LiveChannel,
            liveProgram: LiveSchedule?,
            breadcrumb: Breadcrumb?
        ) {
            epgViewModel.onPlayClicked(
                itemType = itemType,
                liveChannel = liveChannel,
                liveProgram = liveProgram ?: return,
                breadcrumb = breadcrumb
            )
        }
    }

    private val channelListener = object : OnChannelSelectedListener {
        override fun onChannelSelected(channel: LiveChannel) {
            // The channel is logged first; the dialog is shown only when an activity is attached,
            // and it is keyed by the channel id.
            channel.log()
            activity?.apply {
                SytaVexDialogFragment.newInstance(channelId = channel.id)
                    .show(supportFragmentManager, SytaVexDialogFragment.tag)
            }
        }
    }
}
