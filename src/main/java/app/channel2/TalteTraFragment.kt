/*
 * Shows a channel's category sections in a vertical list and switches between the list, a
 * header/error view and a loading view according to the shared view model's state. onCreate
 * resolves the channel from the id argument. onResume refreshes the home zone, asks the view model
 * to load that channel and subscribes to refresh events; onPause clears the subscriptions.
 * onViewCreated wires the list and the retry button, then observes section state, tick events and
 * home-zone state, and each of these updates the adapter or view visibility.
 */
package app.channel2

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.home.cover.CoverEvent
import app.cards.CardFactory
import app.channel4.ChannelCatalog
import app.extensions.hide
import app.extensions.makeVisible
import app.home.HomeSectionAdapter
import app.localization.LocalizedText
import app.log2.PayTvLogger
import app.ui.binding.HomeBffFragmentBinding
import app.ui.home.CarouselHolder
import ar.onvideo.R
import app.showstate.ShowState
import app.showstate.ShowEvent
import app.taltetra.HomeZoneViewModel
import app.taltetra.HomeZoneViewModel.HomeZoneState
import app.taltetra.BFFTalteTraViewModel
import com.melvero.mca.gvpclient.model.app.CategorySection
import com.melvero.mca.gvpclient.model.app.log
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel
import fragments.BaseBindingFragment
import home.zone.HomeZone
import kotlin.jvm.JvmStatic
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.scope.viewModel
import org.koin.androidx.scope.lifecycleScope

class TalteTraFragment : BaseBindingFragment<HomeBffFragmentBinding>(), HomeSectionAdapter.Listener {

    /**
     * These properties read the current binding at each access, and are null while binding is
     * null.
     */
    private val loadingContainer get() = binding?.loadingView

    /**
     * The loading view is the content layout inside the no-contents view binding, not a separate
     * widget.
     */
    private val stateBinding get() = binding?.noContentsView
    private val loadingView get() = stateBinding?.contentLayout

    private val recyclerView get() = binding?.recyclerView

    /**
     * The header is the error view binding; showErrorState fills its description and retry texts.
     */
    private val headerBinding get() = binding?.errorView
    private val headerContainer get() = headerBinding?.contentLayout
    private val headerTitle get() = headerBinding?.descriptionText
    private val retryButton get() = headerBinding?.retryText

    /**
     * Obtained through Koin's sharedViewModel, so the instance is shared with the host activity
     * rather than owned by this fragment.
     */
    private val viewModel by sharedViewModel<BFFTalteTraViewModel>()

    private val zoneViewModel by lifecycleScope.viewModel<HomeZoneViewModel>(this)

    /**
     * lazy caches its first result, so if context is null on first access the adapter stays null
     * and every later adapter?. call does nothing. The trailing lambda lets the adapter read the
     * current hidden flag each time instead of a copied value.
     */
    private val adapter by lazy {
        context?.let {
            HomeSectionAdapter(
                CardFactory(it),
                this,
                viewModel.slideShowFocusMovementTimeout().toLong()
            ) { hidden }
        }
    }

    /**
     * Updated only by onHiddenChanged and read by the adapter's lambda.
     */
    private var hidden = false

    private var channel: QuadezoChannel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing argument falls back to id -1; whenever channel ends up null, loadChannel
            // does nothing.
            channel = ChannelCatalog.getInstance().getChannelById(
                it.getLong(
                    PARAM_CHANNEL_ID, -1
                )
            )
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        this.hidden = hidden
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only child views currently attached to the list are visited, and the safe cast skips
        // holders that are not carousels.
        for (index in 0 until (recyclerView?.childCount ?: 0)) {
            (recyclerView?.getChildAt(index)?.let { recyclerView?.getChildViewHolder(it) } as? CarouselHolder)?.refresh()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        PayTvLogger.d()
        return onCreateViewBinding(HomeBffFragmentBinding.inflate(inflater, container, false))
    }

    override fun onPause() {
        super.onPause()
        // Paired with subscribeToRefreshEvents in onResume, so refresh events are handled only
        // while the fragment is resumed.
        viewModel.clearSubscriptions()
    }

    override fun onResume() {
        PayTvLogger.d()
        super.onResume()
        // The home zone is refreshed before the channel load is requested, and the subscription to
        // refresh events is made last.
        zoneViewModel.updateHomeZone()
        loadChannel()
        viewModel.subscribeToRefreshEvents()
    }

    /**
     * Both click handlers log the clicked item and pass it unchanged to the shared view model.
     */
    private val sectionHandler = { section: CategorySection ->
        PayTvLogger.d(section.log())
        viewModel.onSectionClicked(section)
    }
    private val zoneHandler = { coverEvent: CoverEvent ->
        PayTvLogger.d(coverEvent.toString())
        viewModel.handleItemActions(coverEvent)
    }

    override fun getItemClickHandler() = zoneHandler
    override fun getSectionClickHandler() = sectionHandler

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        PayTvLogger.d()
        super.onViewCreated(view, savedInstanceState)
        // This must run before the observers are attached, because it installs the layout manager
        // and the adapter that showSections later fills.
        showErrorState()
        with(viewModel) {
            sectionsState.observe(viewLifecycleOwner) { handleUiState(it) }
            events.observe(viewLifecycleOwner) { handleTimeTick(it) }
        }
        zoneViewModel.state.observe(viewLifecycleOwner) { handleHomeZoneStatus(it) }
    }

    private fun handleHomeZoneStatus(
        status: HomeZoneState
    ) {
        PayTvLogger.d()
        // Any other zone state leaves the adapter's previous zone setting in place.
        when (status) {
            HomeZoneState.AtHome -> adapter?.setHomeZoneStatus(HomeZone.AT_HOME)

            HomeZoneState.NotAtHome -> adapter?.setHomeZoneStatus(HomeZone.OUT_OF_HOME)
            else -> {
                //NOP
            }
        }

    }

    private fun handleTimeTick(
        event: ShowEvent?
    ) {
        // The event's content is ignored; every emission refreshes all horizontal rows.
        adapter?.refreshHorizontalAdapters()

    }

    private fun handleUiState(state: ShowState?) {
        // Loading2 shows the header and hides the list. Empty hides the header but leaves the
        // list's visibility as it was. Any other state, including null, changes nothing.
        when (state) {
            is ShowState.ShowSections -> {
                PayTvLogger.d("Layout For ${state.list.size}")
                showSections(state.list)
            }
            is ShowState.Loading2 -> {
                PayTvLogger.d()
                showHeaderState()
            }
            is ShowState.Empty -> {
                PayTvLogger.d()
                hideHeaderState()
            }
            else -> {
                PayTvLogger.d()
                //NOP
            }
        }
    }

    private fun showHeaderState() {
        PayTvLogger.d()
        loadingContainer.hide()
        loadingView.hide()
        headerContainer.makeVisible()
        recyclerView.hide()
    }

    private fun hideHeaderState() {
        PayTvLogger.d()
        loadingContainer.hide()
        loadingView.hide()
        headerContainer.hide()
    }

    /**
     * The other views are hidden before the list is shown and filled, and the scroll resets to the
     * first section so a replaced list does not keep the old offset.
     */
    private fun showSections(items: List<CategorySection>) {
        PayTvLogger.d(items.toString())
        loadingContainer.hide()
        loadingView.hide()
        headerContainer.hide()
        recyclerView.makeVisible()
        adapter?.items = items
        recyclerView?.scrollToPosition(0)
    }

    private fun showErrorState() {
        headerTitle?.text =
            LocalizedText.getFormattedString(R.string.live_detail_error_description)
        retryButton?.apply {
            text = LocalizedText.getFormattedString(R.string.live_detail_error_retry)
            // Retry requests the same channel again through loadChannel.
            setOnClickListener { loadChannel() }
        }
        recyclerView?.let { recycler ->
            recycler.makeVisible()
            recycler.layoutManager =
                LinearLayoutManager(recycler.context, LinearLayoutManager.VERTICAL, false)
            recycler.adapter = adapter
        }
    }

    private fun loadChannel() {
        // The request is made only when both the channel and its pid are non-null.
        channel?.pid?.let { id -> viewModel.onChannelSelected(id) }
    }

    companion object {

        private const val PARAM_CHANNEL_ID = "channelID"

        @JvmStatic
        fun newInstance(channelId: Long) = TalteTraFragment().apply {
            arguments = Bundle().apply { putLong(PARAM_CHANNEL_ID, channelId) }
        }
    }
}
