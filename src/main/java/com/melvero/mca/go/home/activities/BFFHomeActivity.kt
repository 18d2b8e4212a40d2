/*
 * Hosts the home screen: a LiveDetailFragment in the content area and, once live channels arrive,
 * an embedded PlayerFragment in the player container. onCreate subscribes to the
 * BffHomeViewModel's LiveData and pin flow, then adds the home fragment. Section, navigation and
 * live-event states go to the home fragment. Channel line-ups create or update the player. A pin
 * failure opens the first-use pin dialog. onResume decides on autoplay, tracks the screen and
 * subscribes the view model, and onPause releases it.
 */
package com.melvero.mca.go.home.activities

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import ar.onvideo.R
import app.filter2.BaseActivity
import app.callbacks3.PlaybackCallbacks
import com.melvero.mca.go.common.widgets.layouts.LockableNestedScrollView
import app.section.NavigationCommand as HomeEPGUiState
import app.section.SectionLoad as HomeTimeTickUiState
import app.section.SectionUpdate as HomeUiState
import app.section.SectionResult
import com.melvero.mca.gvpclient.model.app.LineUpItem
import app.extensions.hide
import app.extensions.isNotNull
import app.extensions.makeVisible
import home.LiveDetailFragment
import app.log2.PayTvLogger
import app.menu.Screen
import app.notification.NotificationHelper
import app.norvaren.PinFirstUseDialogFragment as FirstUsePinDialogFragment
import androidx.lifecycle.lifecycleScope
import home.zone.PlaySource
import playback.PlayerScreenMode
import app.player3.PlayerFragment
import app.home.viewmodel.BffHomeViewModel
import org.koin.androidx.scope.lifecycleScope as koinLifecycleScope
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.KoinComponent
import org.koin.core.parameter.parametersOf

class BFFHomeActivity :
    BaseActivity(),
    PlaybackCallbacks,
    KoinComponent {

    /**
     * Both fragments stay null until addHomeFragment or showPlayer sets them, so handlers use safe
     * calls. A null playerFragment also means no embedded player exists, which onResume,
     * onBackStackEmpty and onPlayerShouldBeClosed pass on to the view model.
     */
    private var homeFragment: LiveDetailFragment? = null
    private var playerFragment: PlayerFragment? = null

    /**
     * Resolved from the Koin lifecycle scope on first access, with this activity passed as a
     * construction parameter. LazyThreadSafetyMode.NONE does no locking, so the first access must
     * not race across threads.
     */
    private val viewModel: BffHomeViewModel by koinLifecycleScope.let { scope ->
        lazy(LazyThreadSafetyMode.NONE) {
            scope.getViewModel(this, BffHomeViewModel::class, null) {
                parametersOf(this)
            }
        }
    }

    override val contentLayoutId: Int
        get() = R.layout.activity_home_content_layout

    /**
     * Section states go to the home fragment, Refresh goes to the player, and UpdateLiveChannels
     * creates or feeds the player. Any other state is only logged.
     */
    private fun handleUIHomeState(uiState: HomeUiState) {
        when (uiState) {
            is HomeUiState.ShowSections,
            is HomeUiState.Loading,
            is HomeUiState.Empty,
            is HomeUiState.UpdateLiveSection,
            HomeUiState.Error,
            -> {
                PayTvLogger.d("updating uiState")
                homeFragment?.onUiState(uiState)
            }

            is HomeUiState.UpdateLiveChannels -> {
                PayTvLogger.d("-----> initEmbedPlayer playerFragment->$playerFragment")
                val epgLineUp: List<LineUpItem> = uiState.lineUp
                // The property is copied into a local val so it can be smart-cast.
                val currentPlayerFragment = playerFragment
                // For example, the first line-up of 10 items finds no player and calls showPlayer.
                // A later line-up goes straight to setEmbeddedLineUp.
                if (currentPlayerFragment == null) {
                    showPlayer(epgLineUp)
                } else {
                    currentPlayerFragment.setEmbeddedLineUp(epgLineUp)
                }
            }

            HomeUiState.Refresh -> {
                PayTvLogger.d("updating playerFragment->$playerFragment")
                playerFragment?.refreshPlayer()
            }

            else -> PayTvLogger.d("updating uiState")
        }
    }

    private fun handleHomeEPGUiState(epgState: HomeEPGUiState) {
        homeFragment?.onNavigation(epgState)
    }

    private fun handleTimeTick(timeTick: HomeTimeTickUiState) {
        homeFragment?.onLiveEvent(timeTick)
    }

    /**
     * Only Failure has an effect: the pin dialog is shown, then the view model's pin state is
     * cleared. Every other result is ignored.
     */
    private fun onHomeEvent(event: SectionResult) {
        when (event) {
            SectionResult.Failure -> {
                FirstUsePinDialogFragment.show(supportFragmentManager)
                viewModel.clearPinState()
            }
            else -> Unit
        }
    }

    private fun hideContent() {
        findViewById<View>(R.id.content_fragment).hide()
    }

    private fun showContent() {
        findViewById<View>(R.id.content_fragment).makeVisible()
    }

    private fun resetScreen() {
        applyScreenTitle("")
        showToolbarLogo()
    }

    /**
     * Reuses a fragment already registered under "HOME", for example after recreation, before
     * creating a new one. The same tag is passed on so this lookup finds it next time.
     */
    private fun addHomeFragment() {
        homeFragment = supportFragmentManager
            .findFragmentByTag("HOME") as LiveDetailFragment?
            ?: LiveDetailFragment()
        showContentFragment(
            fragment = homeFragment!!,
            id = Screen.HOME.levelAsLong,
            breadCrumbTitle = getToolbarTitleText(),
            tag = "HOME",
        )
    }

    private fun showPlayer(epgLineUp: List<LineUpItem>) {
        PayTvLogger.d("initEmbedPlayer, itemsSize: ${epgLineUp.size} ")
        // Checking the "HOME_PLAYER" tag first reattaches a player the fragment manager already
        // holds instead of adding a second one.
        playerFragment = supportFragmentManager.findFragmentByTag("HOME_PLAYER") as? PlayerFragment
        PayTvLogger.d("initEmbedPlayer, playerFragment${playerFragment.toString()}")

        val currentPlayerFragment: PlayerFragment? = playerFragment
        if (currentPlayerFragment == null) {
            // A new player starts in embedded home autoplay mode with the whole line-up, no
            // starting index and no favourites list.
            playerFragment = PlayerFragment.newInstance(
                channelLineUp = epgLineUp,
                currentIndex = null,
                currentFavouritesList = null,
                showNextChannelImmediately = false,
                preview = false,
                mode = PlayerScreenMode.EMBEDDED_HOME_AUTOPLAY,
                playSource = PlaySource.AUTOPLAY,
            )

            PayTvLogger.d("initEmbedPlayer, new instance of playerFragment:  $playerFragment")
            // The tag must match the lookup above. commit() is asynchronous, so the fragment is
            // attached later, not before the next lines run.
            supportFragmentManager.beginTransaction().apply {
                replace(
                    R.id.player_fragment,
                    playerFragment!!,
                    "HOME_PLAYER",
                )
                commit()
            }

            // The home fragment's adapter is reset and the new player is told it is not hidden.
            homeFragment?.resetAdapter()
            playerFragment?.onHiddenChanged(false)
        } else {
            currentPlayerFragment.setEmbeddedLineUp(epgLineUp)
        }
    }

    private fun initViewModelObservers() {
        with(viewModel) {
            // LiveData delivers values only while the activity is at least started.
            // navigationLiveData values reach the home fragment through handleTimeTick and
            // onLiveEvent.
            sectionsLiveData.observe(this@BFFHomeActivity, this@BFFHomeActivity::handleUIHomeState)
            epgStateLiveData.observe(this@BFFHomeActivity, this@BFFHomeActivity::handleHomeEPGUiState)
            navigationLiveData.observe(this@BFFHomeActivity, this@BFFHomeActivity::handleTimeTick)
            launchAndCollect(pinStateFlow) { event -> onHomeEvent(event) }
        }
    }

    override fun onHideContent() {
        hideContent()
    }

    override fun onShowContent() {
        showContent()
    }

    /**
     * Restores the title and logo, and tells the view model whether an embedded player exists.
     */
    override fun onBackStackEmpty() {
        PayTvLogger.d("Cerrando")
        resetScreen()
        viewModel.repaintAfterClosingDetail(playerFragment.isNotNull())
    }

    override fun onLoginStateChanged() {
        // Returns the scroll view to the top when the login state changes, and does nothing if
        // that view is absent.
        findViewById<LockableNestedScrollView>(R.id.nested_scroll)?.let {
            it.scrollTo(0, 0)
        }
    }

    override fun isRootScreen() = true

    public override fun onStart() = super.onStart()

    public override fun onStop() = super.onStop()

    override fun notifyFragmentHidden(visible: Boolean) {
        super.notifyFragmentHidden(visible)
        PayTvLogger.d("initEmbedPlayer, playerFragment: $playerFragment")
        // The visible flag is passed unchanged to the player's onHiddenChanged.
        playerFragment?.onHiddenChanged(visible)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        PayTvLogger.d("initEmbedPlayer: onConfigurationChanged")
        super.onConfigurationChanged(newConfig)
        homeFragment?.onConfigurationChanged(newConfig)
    }

    /**
     * Observers are registered before the home fragment is set, which is harmless because LiveData
     * delivers nothing until the activity is started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        PayTvLogger.d("Creando > ${this.javaClass.simpleName}")
        super.onCreate(savedInstanceState)
        initViewModelObservers()
        addHomeFragment()
    }

    override fun onPause() {
        PayTvLogger.d("-----> onPause")
        super.onPause()
        // Releases what onResume's subscribeToEvents set up, so each resume pairs with a pause.
        viewModel.release()
    }

    override fun onResume() {
        PayTvLogger.d("Resumiendo > ${this.javaClass.simpleName}")
        super.onResume()
        navigateToFragment(Screen.HOME)
        checkForUpdates()
        val detailIsOnFront = isDetailScreenShown()

        // Without a detail screen the title and logo are reset. With one, the player is notified
        // that content is hidden.
        if (!detailIsOnFront) {
            resetScreen()
        } else {
            notifyFragmentHidden(true)
        }

        // Autoplay is enabled only when no embedded player exists, no detail screen is in front
        // and no base player is shown.
        if (playerFragment == null && !detailIsOnFront && !isBasePlayerShown()) {
            viewModel.enableAutoPlay()
        }

        NotificationHelper.processNotificationIntent(intent, lifecycleScope)
        // consumeOpensHome reports whether a notification opened home. Together with the detail
        // flag, this goes into the screen-view tracking.
        viewModel.trackScreenView(
            NotificationHelper.consumeOpensHome(this),
            detailIsOnFront,
        )

        viewModel.subscribeToEvents()
        // This check can emit a pin Failure, which onHomeEvent turns into the first-use pin
        // dialog.
        viewModel.checkPinFirstUse()
    }

    override fun onPlayerShouldBeClosed(shouldBeClosed: Boolean) {
        PayTvLogger.d("-----> onPlayerShouldBeClosed $shouldBeClosed")
        super.onPlayerShouldBeClosed(shouldBeClosed)
        // The view model learns whether a player exists, then the embedded player's visibility
        // follows the shouldBeClosed flag.
        viewModel.updateAutoPlayState(playerFragment.isNotNull())
        playerFragment?.setEmbeddedVisibility(shouldBeClosed)
    }

    companion object
}
