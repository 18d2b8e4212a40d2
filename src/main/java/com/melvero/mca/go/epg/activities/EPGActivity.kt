/*
 * Shows the TV guide screen by creating a grid or list EPG fragment for each EPG type the view
 * model emits and displaying it as the content fragment. The view model drives the filter panel:
 * each view action it posts maps to a call on the interactor. The filter listener registered with
 * the interactor reports filter opening and genre choices back to the view model. onCreate stores
 * the session-refresh lambda, wires the observers, requests a refresh and then shows the current
 * fragment. Back presses go to the filter panel before the default handling.
 */
package com.melvero.mca.go.epg.activities

import android.os.Bundle
import androidx.lifecycle.Observer
import app.filter2.BaseActivity
import app.breadcrumb.Breadcrumb
import category.ContentCategory
import com.melvero.mca.go.analytics.types.AnalyticsContentType
import epg.viewmodel.EPGActivityViewModel
import com.melvero.mca.go.send2tv.initMiniplayerWithFilterListener
import com.melvero.mca.gvpclient.model.app.EPGType
import app.extensions.EventObserver
import app.extensions.handleNavigationUiState
import app.extensions.isVisible
import app.extensions.setPaddingBottom
import app.epg.filter.EpgInteractor
import app.epg.filter.FilterPanelListener
import app.epg2.EpgBaseFragment
import app.epg2.EpgGridFragment
import app.epg2.EpgListFragment
import app.log2.PayTvLogger
import app.menu.Screen
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class EPGActivity : BaseActivity() {

    // ViewModel
    private val viewModel: EPGActivityViewModel by viewModel { parametersOf(this) }

    // Interactor
    private val interactor: EpgInteractor by inject() { parametersOf(this) }

    /**
     * Stays null until handleEPGType runs; showEpgFragment passes whatever it holds at that
     * moment.
     */
    private var currentFragment: EpgBaseFragment? = null

    fun getBreadcrumb(): Breadcrumb {
        // The genre filter is the name of the interactor's selected type, and the LIVE content
        // type carries whether the interactor has a pending change.
        return Breadcrumb.Builder()
            .withGenreFilter(interactor.getSelectedType().name)
            .withContentType(AnalyticsContentType.LIVE, interactor.hasPendingChange())
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Stores refreshAction so a later refreshProfiles call can run it; while it is still null,
        // refreshProfiles skips the action.
        setupSessionRefresh()

        viewModel.navigationEvents.observe(this, EventObserver {
            handleNavigationUiState(it)
        })

        // The refresh is requested after the navigation observer is registered.
        viewModel.requestRefresh()

        viewModel.viewAction.observe(this, Observer{ action ->
            updateFilter(action)
        })

        viewModel.epgTypeData.observe(this, Observer { viewType ->
            handleEPGType(viewType)
        })

        // Sets the title from the selected item before the first fragment is shown.
        applyScreenTitle(getSelectedItemTitle())

        // Shows whatever currentFragment holds at this point; handleEPGType replaces it and shows
        // again whenever the view model emits a type.
        showEpgFragment()
    }

    private fun handleEPGType(type: EPGType) {
        PayTvLogger.debug("Switching views: $type from ${viewModel.selectedTab}")

        // The when covers both EPG types, and each emission creates a new fragment instance
        // instead of reusing the previous one.
        currentFragment = when (type) {
            EPGType.GRID -> {
                EpgGridFragment.create()
            }
            EPGType.LIST -> {
                EpgListFragment.create()
            }
        }

        showEpgFragment()
    }

    /**
     * Runs only on RetryAction, registering the listener through which the filter panel reports
     * back to the view model.
     */
    private fun setupFilters() {
        interactor.setup(object : FilterPanelListener {
            override fun onFilterOpening() {
                viewModel.onEpgEventsChanged()
            }

            override fun onFilterApplied(genreSelected: ContentCategory) {
                viewModel.onFilterGenre(genreSelected)
            }
        })

        // Autoadjust filter offset if miniplayer is displayed
        initMiniplayerWithFilterListener {
            // The bottom padding equals the mini player's measured height while it is visible and
            // 0 otherwise; a 180 px mini player gives 180 px of padding.
            getContentLayout()?.setPaddingBottom(if (activityBinding.miniPlayer.isVisible.value == true) activityBinding.miniPlayer.measuredHeight else 0)
        }
    }

    private fun setupSessionRefresh() {
        // Both arguments are read when the lambda runs, not when it is stored; the first is true
        // only when there is no back stack entry.
        refreshAction = {
            viewModel.onFavoritesFilterChanged(getCurrentBackStackEntry() == null, interactor.isToolbarVisible())
        }
    }

    private var refreshAction: (() -> Unit)? = null

    override fun refreshProfiles() {
        super.refreshProfiles()
        // Runs after the superclass has refreshed profiles.
        refreshAction?.invoke()
    }

    private fun showEpgFragment() {
        // Shows the fragment at the TV_GUIDE screen level with the toolbar title and the
        // "TV_GUIDE" tag.
        showContentFragment(
            currentFragment,
            Screen.TV_GUIDE.levelAsLong,
            getToolbarTitleText(),
            "TV_GUIDE")
    }

    override fun onBackPressed() {
        // A true result from closeFilter consumes the press; only a false result falls through to
        // the default back handling.
        if (!interactor.closeFilter())
            super.onBackPressed()
    }

    override fun onBackStackEmpty() {
        // Restores the selected item's title once the back stack is empty.
        applyScreenTitle(getSelectedItemTitle())
    }

    override fun onResume() {
        super.onResume()

        PayTvLogger.debug("onResume()")

        // Restarts the view model's updates on every resume.
        viewModel.startUpdates()
    }

    override fun onPlayerClosed() {
        // Reloads the EPG channels when the player closes.
        viewModel.updateEPGChannels()
    }

    private fun updateFilter(action: EPGActivityViewModel.ViewAction) {
        PayTvLogger.debug("Updating filter status => $action")

        // ScrollAction closes the filter and shows the filter button, while each other action maps
        // to a single interactor call.
        when (action) {
            EPGActivityViewModel.ViewAction.RetryAction -> setupFilters()
            EPGActivityViewModel.ViewAction.ScrollAction -> {
                interactor.closeFilter()
                interactor.showFilterButton()
            }
            EPGActivityViewModel.ViewAction.ToggleFavoritesAction -> interactor.showToolbarIcon()
            EPGActivityViewModel.ViewAction.HideLoadingAction -> interactor.hideToolbar()
            EPGActivityViewModel.ViewAction.ShowFilteredAction -> interactor.showToolbar()
            EPGActivityViewModel.ViewAction.ResetAction -> interactor.hideFilterButton()
        }
    }

    /**
     * Marks this activity as a root screen.
     */
    override fun isRootScreen() = true
}
