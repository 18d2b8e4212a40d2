/*
 * Hosts an activity's navigation drawer and keeps it in step with NavigationDrawerViewModel.
 * onCreate finds the slider in the host activity, attaches a profile header, then collects two
 * view-model flows. Content states rebuild the items and header, and drawer states become calls on
 * the host BaseActivity. Input reaches the view model through item and header clicks, public
 * methods the activity calls, and EventBus events received on the main thread between onResume and
 * onPause.
 */
package app.navigation

import com.mikepenz.fastadapter.select.getSelectExtension
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.analytics3.MenuSelectionEvent
import analytics3.NavigateEvent
import app.deeplink.DeepLinkingManager
import drawer.DrawerItem
import app.drawer.ContentsState
import app.drawer.DrawerState
import app.drawer.NavigationDrawerViewModel
import drawer.PrimaryItem
import drawer.describeItem
import app.eventbus.register
import app.eventbus.unregister
import app.extensions.hide
import app.extensions.launchAndCollect
import app.extensions.makeVisible
import app.extensions.startActivityNoTransition
import app.filter2.BaseActivity
import app.log2.PayTvLogger
import app.menu.Screen
import ar.onvideo.R
import com.mikepenz.materialdrawer.util.setItems
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import com.melvero.mca.go.common.widgets.layouts.ProfileItemLayout
import com.melvero.mca.go.home.activities.BFFHomeActivity
import com.melvero.mca.go.profile.activities.ProfileActivity
import com.melvero.mca.gvpclient.model.app.Profile
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.scope.lifecycleScope
import org.koin.androidx.viewmodel.scope.viewModel

class NavigationFragment : Fragment() {

    /**
     * Obtained from Koin within this fragment's lifecycle scope.
     */
    private val viewModel by lifecycleScope.viewModel<NavigationDrawerViewModel>(this)
    /**
     * Both views stay null until setupDrawer runs with an attached activity, so every use goes
     * through a safe call.
     */
    private var drawerView: MaterialDrawerSliderView? = null
    private var headerView: ProfileItemLayout? = null

    companion object {
        fun newInstance() = NavigationFragment()
    }

    private fun configureDrawerRecycler() {
        drawerView?.recyclerView?.apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            isVerticalScrollBarEnabled = false
        }
    }

    /**
     * Requires the host to be a BaseActivity, since the cast throws for any other activity type.
     * With no activity attached it returns at once, skipping the loading call as well.
     */
    private fun handleNavigationCommand(state: DrawerState) {
        PayTvLogger.i { "handleNavigationCommand" }
        val activity = this.activity as BaseActivity? ?: return
        when (state) {
            DrawerState.Selected -> {
                // Detail screens are popped before the drawer closes and the login state change is
                // reported.
                activity.popDetailScreens()
                activity.closeDrawer()
                activity.onLoginStateChanged()
            }
            DrawerState.Idle -> activity.closeDrawer()
            DrawerState.LoggedOut -> {
                // Navigation is announced before the back stack is unwound or the logout proceeds.
                activity.onNavigationRequested()
                activity.onBackStackOrLogout()
            }
            is DrawerState.ItemOpened -> {
                activity.onNavigationRequested()
                openContent(state.drawerItem)
            }
            DrawerState.Refreshed -> activity.invalidateOptionsMenu()
            DrawerState.HomeShown -> {
                activity.onNavigationRequested()
                openProfile()
            }
            DrawerState.Reset -> {

            }
            DrawerState.Dismissed -> activity.popToRootScreen()
        }
        // Runs after every state, Reset included, whenever an activity is attached.
        viewModel.showLoading()
    }

    private fun handleContentChange(state: ContentsState) {
        PayTvLogger.i { "handleContentChange" }
        when (state) {
            is ContentsState.ShowContents -> {
                PayTvLogger.i {
                    "Show contents state: ${state.items.size} items, profile=${state.profile?.name}"
                }
                updateDrawerItems(state.items)
                bindProfile(state.profile)
                // Only a BFFHomeActivity host passes incoming deep links to DeepLinkingManager
                // here.
                trackHomeScreen()
            }
            ContentsState.ContentsIdle -> {
                PayTvLogger.i { "Contents state idle. currentActivityName= $activity" }
            }
        }
    }

    private fun observeViewModel() {
        PayTvLogger.i { "observeViewModel" }
        // Contents are collected first and drawer commands second, each through launchAndCollect.
        launchAndCollect(viewModel.contentStateFlow) { handleContentChange(it) }
        launchAndCollect(viewModel.drawerStateFlow) { handleNavigationCommand(it) }
    }

    /**
     * Does nothing while no activity is attached. One ProfileItemLayout serves as both sticky
     * header and header, and clicking it asks the view model to show the main view.
     */
    private fun setupDrawer(savedInstanceState: Bundle?) {
        activity?.let {
            headerView = ProfileItemLayout(it).apply {
                setOnClickListener { viewModel.showMain() }
            }
            drawerView = it.findViewById<MaterialDrawerSliderView>(R.id.navigation_drawer)
            // The slider's own apply batches the property changes below
            drawerView?.apply {
                customWidth = resources.getDimensionPixelSize(R.dimen.navigation_drawer_width)
                // Hands over the saved bundle so the slider can restore its state; it is null on
                // first creation.
                setSavedInstance(savedInstanceState)
                headerDivider = false
                headerPadding = false
                setStickyHeaderView(this@NavigationFragment.headerView)
                hasStableIds = true
                headerView = this@NavigationFragment.headerView
                // A PrimaryItem gets its arrow refreshed before the click is forwarded. The cast
                // throws for anything that is not a DrawerItem, and returning true reports the
                // click as handled.
                setOnDrawerItemClickListener { _, item, _ ->
                    when (item) {
                        is PrimaryItem -> item.refreshArrow()
                    }
                    viewModel.selectItem(item as DrawerItem<*, *>, true)
                    true
                }
            }
            // Runs after the slider is assigned, because it reaches into the slider's recycler
            // view.
            configureDrawerRecycler()
        }
    }

    private fun bindProfile(profile: Profile?) {
        PayTvLogger.i { "bindProfile ${profile?.name}" }
        headerView?.apply {
            // A null profile hides the header instead of showing stale data.
            if (profile == null) {
                hide()
            } else {
                setProfile(profile)
                makeVisible()
            }
        }
    }

    /**
     * Items are set first. Then the first item flagged as selected has its flag cleared and is
     * selected through the adapter's select extension at index + 1, with the event fired. Example:
     * if the third item (index 2) is selected, adapter position 3 is selected. If none is flagged,
     * no selection is made.
     */
    private fun updateDrawerItems(items: List<DrawerItem<*, *>>) {
        PayTvLogger.i {
            "updateDrawerItems: ${items.size} items, selected=${items.firstOrNull { it.isSelected }.describeItem()}"
        }
        drawerView?.let { slider ->
            slider.setItems(*items.toTypedArray())
            val index = items.indexOfFirst { item -> item.isSelected }
            if (index != -1) {
                items[index].apply { isSelected = false }
                slider.adapter.getSelectExtension().select(index + 1, true)
            }
        }
    }

    /**
     * Items with no target class open nothing.
     */
    private fun openContent(item: DrawerItem<*, *>) {
        val clazz = item.getTargetClass()
        if (clazz != null) {
            PayTvLogger.i { "openContent $clazz" }
            activity?.startActivityNoTransition(clazz, null, false)
        }
    }

    private fun openProfile() {
        activity?.startActivity(Intent(activity, ProfileActivity::class.java))
    }

    private fun trackHomeScreen() {
        when (activity) {
            is BFFHomeActivity -> DeepLinkingManager.handleIncomingUri()
        }
    }

    /**
     * apply returns the view model's current item unchanged; the block only logs it.
     */
    fun getCurrentItem(): DrawerItem<*, *>? = viewModel.currentItem.apply {
        PayTvLogger.i { "getCurrentItem() = ${this?.describeItem()}" }
    }

    /**
     * Gives an empty string when there is no current item or its name is null.
     */
    fun getSelectedName() = (getCurrentItem()?.name ?: "").toString()

    fun refreshContent() {
        viewModel.reset()
    }

    fun resetNavigation() {
        PayTvLogger.i { "resetNavigation" }
        viewModel.updateDrawer()
    }

    fun setFragmentNavigation(fragmentNavigation: Screen) {
        viewModel.openFragment(fragmentNavigation)
    }

    fun handleBack() {
        viewModel.updateMenu()
    }

    /**
     * Reached only while registered, between onResume and onPause, and runs on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NavigateEvent) {
        PayTvLogger.d { "onEvent ${event.target}" }
        viewModel.getDrawerItemByFragmentNavigation(event.target)
    }

    /**
     * The drawer is set up before collection starts, so collected states find drawerView and
     * headerView already assigned.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        PayTvLogger.i { "onCreate" }
        super.onCreate(savedInstanceState)
        setupDrawer(savedInstanceState)
        observeViewModel()
    }

    override fun onPause() {
        PayTvLogger.i { "onPause" }
        super.onPause()
        // Paired with register in onResume, so both @Subscribe handlers receive events only while
        // the fragment is resumed.
        unregister()
    }

    override fun onResume() {
        PayTvLogger.i { "onResume" }
        super.onResume()
        register()
        // The profile is refreshed on every resume, not just on creation.
        viewModel.updateProfile()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MenuSelectionEvent) {
        PayTvLogger.i { "updateSelection ${event.menuId} activity: $activity" }
        viewModel.openFragment(event.menuId)
    }
}
