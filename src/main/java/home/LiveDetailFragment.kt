/*
 * Shows home sections as a vertical list through a HomeSectionAdapter, driven by a
 * BffHomeViewModel shared with the activity. onViewCreated sets up the error texts and the retry
 * action, and attaches the adapter. onResume reloads the data and observes a fragment-scoped
 * HomeViewModel to push the home-zone status into the adapter. Section lists, live-section
 * updates, live events and back navigation arrive through the public on-methods and update the
 * adapter or swap which layouts are visible. The hidden flag is shared with the adapter through a
 * lambda.
 */
package home

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ar.onvideo.R
import app.extensions.hide
import app.extensions.makeVisible
import app.home.HomeSectionAdapter
import app.home.cover.CoverEvent
import app.home.viewmodel.BffHomeViewModel
import app.home.viewmodel.HomeViewModel
import app.localization.getFormattedString
import app.section.SectionLoad as LiveEvent
import app.section.NavigationCommand
import app.section.SectionUpdate
import app.ui.binding.HomeBffFragmentBinding
import app.ui.home.CarouselHolder
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView
import com.melvero.mca.gvpclient.model.app.CategorySection
import com.melvero.mca.gvpclient.model.app.log
import fragments.BaseBindingFragment
import home.zone.HomeZone2
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.KoinComponent
import org.koin.core.get

class LiveDetailFragment : BaseBindingFragment<HomeBffFragmentBinding>(), HomeSectionAdapter.Listener, KoinComponent {

    /**
     * These views are looked up through the binding on every access, so they become null once the
     * view binding is gone.
     */
    private val loadingLayout: LinearLayout? get() = binding?.noContentsView?.contentLayout
    private val errorDescription: DecoratorTextView? get() = binding?.errorView?.descriptionText
    private val retryButton: DecoratorTextView? get() = binding?.errorView?.retryText
    private val recyclerView: RecyclerView? get() = binding?.recyclerView
    private val errorLayout: LinearLayout? get() = binding?.errorView?.contentLayout

    private val viewModel: BffHomeViewModel by sharedViewModel()
    private val liveViewModel: HomeViewModel by viewModel()

    /**
     * The adapter reads this through the lambda passed at construction, so it always sees the
     * current value rather than a copy.
     */
    private var hidden = false

    /**
     * The adapter is built lazily on first use, taking the slideshow focus timeout from the shared
     * view model at that moment.
     */
    private val adapter: HomeSectionAdapter by lazy {
        HomeSectionAdapter(get(), this, viewModel.slideShowFocusMovementTimeout(), { hidden })
    }

    override fun getSectionClickHandler(): (CategorySection) -> Unit {
        return { section ->
            section.log()
            viewModel.onSectionClicked(section)
        }
    }

    override fun getItemClickHandler(): (CoverEvent) -> Unit {
        return { event ->
            viewModel.onItemAction(event)
        }
    }

    fun onUiState(data: SectionUpdate) {
        // For Empty and any other state, the visible layouts stay unchanged.
        when (data) {
            is SectionUpdate.ShowSections -> {
                showSections(data.list, data.hasAutoplaySection)
            }
            is SectionUpdate.UpdateLiveSection -> {
                showSection(data.liveSection)
            }
            is SectionUpdate.Loading -> {
                showLoading()
            }
            is SectionUpdate.Empty -> Unit
            else -> Unit
        }
    }

    /**
     * The event's contents are ignored; any live event only refreshes the horizontal rows.
     */
    @Suppress("UNUSED_PARAMETER")
    fun onLiveEvent(data: LiveEvent) {
        adapter?.refreshHorizontalAdapters()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only the children currently attached to the RecyclerView are visited, and carousel
        // holders among them are refreshed. With no binding, the count falls back to 0 and the
        // loop does nothing.
        for (i in 0 until (recyclerView?.childCount ?: 0)) {
            val view = recyclerView?.getChildAt(i)
            view?.let {
                val holder = recyclerView?.getChildViewHolder(it)
                if (holder is CarouselHolder) {
                    holder.refresh()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return onCreateViewBinding(HomeBffFragmentBinding.inflate(inflater, container, false))
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        this.hidden = hidden
        // A null token removes every pending callback and message on the list's handler, so
        // nothing queued earlier runs after the visibility change.
        binding?.recyclerView?.handler?.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        // Data is reloaded each time the fragment resumes.
        viewModel.reload()
        // The old observer is removed before a new one is added, so repeated resumes do not stack
        // observers on the same owner. Home-zone states other than AtHome and NotAtHome leave the
        // adapter's status unchanged.
        liveViewModel.homeZone.removeObservers(viewLifecycleOwner)
        liveViewModel.homeZone.observe(viewLifecycleOwner) { homeZone ->
            if (homeZone == HomeViewModel.HomeZoneState.AtHome) {
                adapter.setHomeZoneStatus(HomeZone2.AT_HOME)
            } else if (homeZone == HomeViewModel.HomeZoneState.NotAtHome) {
                adapter.setHomeZoneStatus(HomeZone2.OUT_OF_HOME)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the error texts and the retry handler, and attaches the layout manager and the
        // adapter to the list.
        showError()
    }

    fun onNavigation(data: NavigationCommand) {
        when (data) {
            is NavigationCommand.Back -> {
                // Only Back restores live focus; every other command is ignored.
                adapter?.setLiveFocus(true)
            }
            else -> Unit
        }
    }

    fun resetAdapter() {
        adapter?.activate()
    }

    private fun showError() {
        with(errorDescription) {
            this?.text = getFormattedString(R.string.live_detail_error_description)
        }
        with(retryButton) {
            this?.text = getFormattedString(R.string.live_detail_error_retry)
            this?.setOnClickListener {
                viewModel.reload()
            }
        }
        with(recyclerView) {
            this?.makeVisible()
            // The list is vertical and not reversed, so the first section appears at the top.
            this?.layoutManager = LinearLayoutManager(this?.context, LinearLayoutManager.VERTICAL, false)
            // The label selects the fragment's adapter rather than the RecyclerView's own adapter
            // property inside this scope.
            this?.adapter = this@LiveDetailFragment.adapter
        }
    }

    private fun showLoading() {
        loadingLayout.hide()
        recyclerView.hide()
        errorLayout.makeVisible()
    }

    private fun showSections(sections: List<CategorySection>, hasAutoplaySection: Boolean) {
        loadingLayout.hide()
        errorLayout.hide()
        recyclerView.makeVisible()
        // The autoplay flag is set before the new list is assigned.
        adapter.setShown(hasAutoplaySection)
        adapter.items = sections
        // Scrolls back to the top so a replaced list starts at its first section.
        recyclerView?.scrollToPosition(0)
    }

    private fun showSection(liveSection: CategorySection) {
        // Updates only the given section in place, passing true, without resetting the whole list.
        adapter?.updateSection(liveSection, true)
    }

    companion object
}
