/*
 * Hosts one video player that switches between full-screen, embedded home autoplay and embedded
 * playlist layouts, following the view model's screenModeState. The companion factories store
 * content, line-up and flags in the arguments, the getters read them back, and a lazily built view
 * model in a per-fragment Koin scope receives them. onViewCreated creates the PlayerContainerView
 * and subscribes handlers, and each configure method attaches or detaches its own observers.
 * Handlers turn sealed events into calls on playerView, the activity or the zapping controller,
 * and a main-thread handler runs the controls' auto-hide.
 */
package app.player3

import app.filter2.BaseActivity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import ar.onvideo.R
import app.breadcrumb.Breadcrumb
import com.melvero.mca.go.common.widgets.layouts.LockableNestedScrollView
import com.melvero.mca.go.player.listeners.PlayerScreenModeListener
import playback.PlayerEvent
import playback.PlayerScreenMode
import app.player.event.BlankEvent
import app.player.event.ContentEvent
import app.player.event.ControlAction
import com.melvero.mca.go.player.ui.uimodels.EmbeddedAction
import app.player.event.ErrorAction
import app.player.event.PlayerCommand
import app.player.event.UpdateAction
import com.melvero.mca.go.player.ui.uimodels.UIPlayerState
import app.player.event.SeekBarEvent
import app.player.event.VolumeEvent
import app.player.event.LineUpEvent
import com.melvero.mca.gvpclient.model.app.LineUpItem
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.app.log
import com.melvero.mca.gvpclient.model.app.toPlayableItem
import app.ui.binding.PlayerFragmentBinding
import app.display.ScreenUtils
import app.extensions.enterImmersiveMode
import extensions.formatText
import app.extensions.hide
import app.extensions.isVisible
import app.extensions.makeInvisible
import app.extensions.makeVisible
import app.extensions.setImmersiveMode
import app.extensions.setScrollingEnabledForChildren
import app.extensions.setSizeAndRequestLayout
import fragments.BaseBindingFragment
import kotlinx.coroutines.Job
import app.localization.LocalizedText
import app.log2.PayTvLogger
import app.menu.screenFromId
import com.melvero.mca.go.player.ui.ChannelsEmbeddedView
import com.melvero.mca.go.player.ui.LineUpPagerAdapter
import com.melvero.mca.go.player.ui.LoadingCoverView
import com.melvero.mca.go.player.ui.ZappingPlayerViewPager
import navigation.ScreenRefresher
import app.di4.PlayerModule
import app.tuple2.of
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.scope.Scope
import home.zone.PlaySource
import app.predicate.noneMatch
import app.SessionFacade
import tracking.AutoplayTracker
import app.player.viewmodel.PlayerViewModel
import app.menu.Screen
import com.melvero.mca.go.player.ui.uimodels.UICenterControlsState
import com.melvero.mca.go.player.ui.uimodels.UIEmbeddedPlayerState
import com.melvero.mca.go.player.ui.uimodels.UIEmbeddedPlaylistPlayerState
import com.melvero.mca.go.player.ui.uimodels.UIErrorState
import com.melvero.mca.go.player.ui.uimodels.UIFullPlayerState
import com.melvero.mca.go.player.ui.uimodels.UIRelatedContentState
import kotlinx.coroutines.launch

/**
 * Registered as the swipe listener in setupZapping, so pager swipe progress reaches
 * onSwipeProgress.
 */
class PlayerFragment : BaseBindingFragment<PlayerFragmentBinding>(), ZappingPlayerController.ZappingSwipeListener {

    // ---- Properties ----
    private var embeddedJob: Job? = null
    /**
     * Receives OnPlayCompleted, OnPlayerReady and OnPlayerError; while it is null those events are
     * dropped. Set through setUiListener.
     */
    private var uiListener: ((PlayerEvent) -> Unit)? = null
    /**
     * Created in onViewCreated and null before that, so every use is null-checked; setupZapping's
     * call in onViewCreated takes it with !!.
     */
    private var playerView: PlayerContainerView? = null
    /**
     * Holds the line-up and current item for the swipe pager; configured through setupZapping and
     * fed by updateLineUpState and updateLineUpItem.
     */
    private val zappingController = ZappingPlayerController()

    /**
     * These views are taken from binding on first access, so none may be read before onCreateView
     * has set the binding, or the !! throws.
     */
    private val zappingViewPager: ZappingPlayerViewPager by lazy { binding?.viewPager!! }
    private val loadingCover: LoadingCoverView by lazy { binding?.fakeLoadingCoverView!! }
    private val liveIndicatorEmbeddedView: FrameLayout by lazy { binding?.liveIndicator!! }
    private val volumeImage: ImageView by lazy { binding?.volumeButton!! }
    private val channelsEmbeddedView: ChannelsEmbeddedView by lazy { binding?.embeddedChannelList!! }
    private val embeddedContainer: ConstraintLayout by lazy { binding?.contentLayout!! }
    private val embeddedFrame: FrameLayout by lazy { binding?.playerContainer!! }

    /**
     * Kept as fields so the exact instance passed to observe can later be passed to removeObserver
     * by the configure methods; a new lambda would not match. seekbarLiveData handles ErrorAction
     * and lineUpLiveData handles BlankEvent.
     */
    private val controlsStateLiveData: Observer<ControlAction> by lazy { Observer<ControlAction> { handleControlsState(it) } }
    private val catalogLiveData: Observer<ContentEvent> by lazy { Observer<ContentEvent> { handleContentState(it) } }
    private val playerEventLiveData: Observer<PlayerCommand> by lazy { Observer<PlayerCommand> { handlePlayerEvent(it) } }
    private val seekbarLiveData: Observer<ErrorAction> by lazy { Observer<ErrorAction> { handleErrorState(it) } }
    private val lineUpLiveData: Observer<BlankEvent> by lazy { Observer<BlankEvent> { handleBlankEvent(it) } }

    /**
     * Only scheduleAutoHide posts to this handler, and each removeCallbacksAndMessages(null) call
     * cancels that pending auto-hide.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    // True for every screen other than the player and the detail screens
    private val isNotPlayerScreen: (Screen) -> Boolean = { screen ->
        screen !in listOf(Screen.BASE_PLAYER, Screen.VOD_DETAIL, Screen.LIVE_DETAIL)
    }

    // True for every screen other than the player and the detail screens
    private val isNotPlayerDestination: (Screen) -> Boolean = { screen ->
        screen !in listOf(Screen.BASE_PLAYER, Screen.VOD_DETAIL, Screen.LIVE_DETAIL)
    }

    /**
     * Built on first access with no locking, so it is read from the main thread only. It snapshots
     * the arguments and passes playerView's videoLayout only if playerView already exists; reading
     * screenMode or playbackOrigin here throws when their keys are missing.
     */
    private val viewModel: PlayerViewModel by lazy(LazyThreadSafetyMode.NONE) {
        PayTvLogger.i(tag, playableItem.log().toString(), activity.toString())
        // PlayerModule defines the view model and its parts in the player scope, and its factory
        // unpacks the six values from one VarargHolder (of).
        playerKoinScope.getViewModel(this, PlayerViewModel::class, null) { of(
            activity,
            if (playerView != null) playerView!!.videoLayout else null,
            playableItem,
            lineUp.orEmpty().map { it.liveChannel },
            Breadcrumb(
                arguments?.getString("trackID"),
                arguments?.getString("uxReference"),
                isPanicModeEnabled = isPanicMode(),
                norvaRen = norvaRen,
                norvaRenChecked = isNorvaRenChecked(),
                playerScreenMode = screenMode,
                playbackOrigin = playbackOrigin
            ),
            isLaunchDisabled()
        ) }
    }

    /** The player's Koin scope (PlayerModule.playerScope), one per fragment, closed in onDestroy. */
    private val playerKoinScopeLazy = lazy(LazyThreadSafetyMode.NONE) {
        // Keyed by this fragment's toString(), so each instance gets its own scope and repeat
        // calls return that same scope.
        getKoin().getOrCreateScope(toString(), PlayerModule.playerScope)
    }
    /**
     * Kept apart from playerKoinScopeLazy so onDestroy can check isInitialized and close only a
     * scope that was actually created.
     */
    private val playerKoinScope: Scope by playerKoinScopeLazy

    // ---- Constants ----
    companion object {
        /**
         * Builds a single-item player. A null trackId, uxReference or isPanicModeEnabled leaves
         * its key out so the getters fall back; a null norvaRenChecked is stored as false and a
         * null playbackOrigin as "OTHERS". No line-up is stored, so the view model gets an empty
         * channel list.
         */
        @JvmStatic
        fun newInstance(
            playableItem: PlayableItem,
            trackId: String? = "",
            uxReference: String? = "",
            disableLaunch: Boolean = true,
            isPanicModeEnabled: Boolean? = false,
            norvaRenChecked: Boolean? = false,
            norvaRen: String? = "",
            screenMode: PlayerScreenMode = PlayerScreenMode.FULL_SCREEN,
            playbackOrigin: PlaySource? = PlaySource.OTHERS
        ): PlayerFragment {
            return PlayerFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("playableItem", playableItem)
                    trackId?.let { putString("trackID", it) }
                    uxReference?.let { putString("uxReference", it) }
                    putBoolean("disableLaunch", disableLaunch)
                    isPanicModeEnabled?.let { putBoolean("isPanicModeEnabled", it) }
                    putString("playerScreenMode", screenMode.name)
                    putBoolean("norvaRenChecked", norvaRenChecked ?: false)
                    putString("norvaRen", norvaRen)
                    // The stored name must match a PlaySource constant, since the playbackOrigin
                    // getter parses it with valueOf.
                    putString("playbackOrigin", playbackOrigin?.name ?: "OTHERS")
                }
            }
        }

        /**
         * Builds a line-up player that starts on the first item's live channel at its current
         * program. An empty line-up stores no playableItem, so that getter returns null; no
         * norvaRen keys are stored, so those getters fall back to false and the empty string.
         */
        @JvmStatic
        fun newLineUpInstance(
            lineUp: List<LineUpItem>,
            trackId: String?,
            uxReference: String?,
            disableLaunch: Boolean,
            isPanicModeEnabled: Boolean?,
            screenMode: PlayerScreenMode,
            playbackOrigin: PlaySource
        ): PlayerFragment {
            return PlayerFragment().apply {
                arguments = Bundle().apply {
                    lineUp.firstOrNull()?.let {
                        val playableItem = it.toPlayableItem(-1L, it.liveChannel.getNowProgram())
                        PayTvLogger.i(tag, playableItem.log().toString(), it.log().toString())
                        putParcelable("playableItem", playableItem)
                    }
                    trackId?.let { putString("trackID", it) }
                    uxReference?.let { putString("uxReference", it) }
                    putBoolean("disableLaunch", disableLaunch)
                    isPanicModeEnabled?.let { putBoolean("isPanicModeEnabled", it) }
                    putString("playerScreenMode", screenMode.name)
                    // Copied into an ArrayList, the type this bundle method takes; the lineUp
                    // getter copies it back into a List.
                    putParcelableArrayList("lineUp", ArrayList<LineUpItem>().apply { addAll(lineUp) })
                    putString("playbackOrigin", playbackOrigin.name)
                }
            }
        }

        /**
         * The embedded home player over a channel line-up. It starts on the line-up's item at
         * currentIndex (the first one when null); the favourites, next-channel and preview
         * arguments are not used by this player.
         */
        @JvmStatic
        fun newInstance(
            channelLineUp: List<LineUpItem>,
            currentIndex: Int?,
            currentFavouritesList: List<LineUpItem>?,
            showNextChannelImmediately: Boolean,
            preview: Boolean,
            mode: PlayerScreenMode,
            playSource: PlaySource
        ): PlayerFragment {
            // Reuses newLineUpInstance with launch disabled and panic mode off, then replaces the
            // starting item. Example: index 2 of a five-item line-up starts on the third item;
            // index 7 or null keeps the first.
            return newLineUpInstance(channelLineUp, null, null, true, false, mode, playSource).apply {
                currentIndex?.let { channelLineUp.getOrNull(it) }?.let {
                    arguments?.putParcelable("playableItem", it.toPlayableItem(-1L, it.liveChannel.getNowProgram()))
                }
            }
        }

        // Delay before the player controls are hidden automatically
        private val AUTOPLAY_DELAY_MS = SessionFacade.controlsHideDelaySeconds() * 1000L
    }

    // ---- Arguments ----
    private fun isLaunchDisabled(): Boolean = arguments?.getBoolean("disableLaunch") ?: false
    /**
     * getBoolean already returns false for a missing key; the elvis only covers absent arguments.
     */
    private fun isPanicMode(): Boolean = arguments?.getBoolean("isPanicModeEnabled") ?: false
    private val screenMode: PlayerScreenMode
        get() {
            val mode = arguments?.getString("playerScreenMode") ?: ""
            // valueOf throws for the empty fallback or any unknown name, so a fragment made
            // without one of the factories fails on first read.
            return PlayerScreenMode.valueOf(mode)
        }
    // Tablets follow the sensor when not in full screen; phones stay in portrait
    private val isRotationAllowed: Boolean
        get() = context?.let { ScreenUtils.isTablet(it) } ?: false
    private fun isNorvaRenChecked(): Boolean = arguments?.getBoolean("norvaRenChecked") ?: false
    private val norvaRen: String
        get() = arguments?.getString("norvaRen") ?: ""
    /**
     * Same rule as screenMode: a missing key yields an empty name and valueOf throws.
     */
    private val playbackOrigin: PlaySource
        get() = PlaySource.valueOf(arguments?.getString("playbackOrigin") ?: "")
    /**
     * Null for a line-up fragment built from an empty line-up, and for a fragment without
     * arguments.
     */
    private val playableItem: PlayableItem?
        get() = arguments?.getParcelable("playableItem")
    /**
     * Null unless a line-up factory made this fragment; the bundle's list is copied.
     */
    private val lineUp: List<LineUpItem>?
        get() = arguments?.getParcelableArrayList<LineUpItem>("lineUp")?.toList()

    // ---- View Configuration ----
    private fun configureEmbeddedHomeAutoplayView() {
        // Switches to the embedded home layout: drops the full-screen observers, starts the
        // errorFlow collector, returns orientation and navigation to normal, sizes the player from
        // the screen width, and ties mute state to how much of the player is scrolled into view.
        PayTvLogger.i(tag, "configureEmbeddedHomeAutoplayView")
        viewModel.uiState.removeObserver(playerEventLiveData)
        viewModel.infoState.removeObserver(controlsStateLiveData)
        viewModel.playbackInfo.removeObserver(catalogLiveData)
        viewModel.subtitleState.removeObserver(seekbarLiveData)

        // Guarded so a repeated configure call does not start a second collector;
        // configureFullScreenView cancels this job and clears it.
        if (embeddedJob == null) {
            PayTvLogger.i(tag)
            embeddedJob = lifecycleScope.launch {
                viewModel.errorFlow.collect { action -> handleEmbeddedAction(action) }
            }
        }

        resetOrientation()
        activity?.also { act ->
            val baseActivity = act as BaseActivity
            baseActivity.setNavigationEnabled(true)
            baseActivity.unlockDrawer()

            // Only fragments created for EMBEDDED_HOME_AUTOPLAY notify the listener;
            // configureFullScreenView sends the matching onStart.
            if (act is PlayerScreenModeListener && screenMode == PlayerScreenMode.EMBEDDED_HOME_AUTOPLAY) {
                (activity as PlayerScreenModeListener).onStop()
            }
            // Cancels any auto-hide still pending from full-screen use.
            mainHandler.removeCallbacksAndMessages(null)
            act.enterImmersiveMode()

            val newScreenWidth = ScreenUtils.getScreenWidth(act)
            // Example: a 1080 px wide screen gives 1080 / 1.78 ≈ 606.7, truncated to 606, plus the
            // gap and channel-strip heights from resources.
            val newScreenHeight = (newScreenWidth / 1.78).toInt() +
                ScreenUtils.getDimensionPixelSize(act, R.dimen.autoplay_distance_between_channels_and_video) +
                ScreenUtils.getDimensionPixelSize(act, R.dimen.autoplay_channels_height_tablet)

            act.findViewById<View>(R.id.player_fragment)?.layoutParams =
                ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, newScreenHeight)

            embeddedFrame.layoutParams.apply {
                height = newScreenHeight
                width = newScreenWidth
            }

            act.findViewById<LockableNestedScrollView>(R.id.nested_scroll)?.apply {
                this.scrollTo(0, 0)
                setScrollingEnabled(true)

                val hitRect = Rect()
                // Runs on every scroll. setMuted gets true while any part of the frame is visible,
                // since both inner branches set true whether the frame shows partly or whole, and
                // false only once it has scrolled fully out of view.
                setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
                    val newState: Boolean
                    getHitRect(hitRect)
                    if (embeddedFrame.getLocalVisibleRect(hitRect)) {
                        if (embeddedFrame.getLocalVisibleRect(hitRect) && hitRect.height() >= embeddedFrame.height) {
                            PayTvLogger.i(tag)
                            newState = true
                        } else {
                            PayTvLogger.i(tag)
                            newState = true
                        }
                    } else {
                        PayTvLogger.i(tag)
                        newState = false
                    }
                    viewModel.setMuted(newState)
                })
            }

            baseActivity.setAppBarExpanded(true)
        }

        // Runs even when no activity is attached, unlike the steps above.
        applyEmbeddedBackground()
    }

    private fun notifyPlayerHidden() {
        PayTvLogger.i(tag, "notifyPlayerHidden")
        playerView?.showPlaylistLayout()
    }

    /**
     * Switches to the embedded playlist layout: hides this fragment's view, keeps error handling
     * and adds BlankEvent handling, drops the full-screen command and content observers, and sizes
     * container and frame from the display width. infoState stays observed.
     */
    private fun configureEmbeddedPlaylistView() {
        PayTvLogger.i(tag, "configureEmbeddedPlaylistView")
        view.makeInvisible()

        // LiveData ignores re-adding the same observer with the same owner, so repeated configure
        // calls do not deliver events twice.
        viewModel.subtitleState.observe(viewLifecycleOwner, seekbarLiveData)
        viewModel.uiState.removeObserver(playerEventLiveData)
        viewModel.playbackInfo.removeObserver(catalogLiveData)

        // In this mode each adState event reaches handleBlankEvent, which toggles the overlay.
        viewModel.adState.observe(viewLifecycleOwner, lineUpLiveData)

        activity?.also { act ->
            val newScreenWidth = ScreenUtils.getDisplayWidth(act)
            // Example: a display width of 1280 gives 1280 / 1.78 ≈ 719.1, truncated to 719.
            val newScreenHeight = (newScreenWidth / 1.78).toInt()

            embeddedContainer.setSizeAndRequestLayout(newScreenWidth, newScreenHeight)
            embeddedFrame.setSizeAndRequestLayout(newScreenWidth, newScreenHeight)
        }
        notifyPlayerHidden()
    }

    /**
     * Switches to the full-screen layout: attaches all four full-screen observers, cancels the
     * embedded collector, locks navigation and the drawer, and forces sensor landscape. The
     * screenMode checks below use the creation argument, not the view model's mode, so an expanded
     * home player takes the first branch.
     */
    private fun configureFullScreenView() {
        PayTvLogger.i(tag, "configureFullScreen")
        viewModel.uiState.observe(viewLifecycleOwner, playerEventLiveData)
        viewModel.infoState.observe(viewLifecycleOwner, controlsStateLiveData)
        viewModel.playbackInfo.observe(viewLifecycleOwner, catalogLiveData)
        viewModel.subtitleState.observe(viewLifecycleOwner, seekbarLiveData)

        PayTvLogger.i(tag)
        // Cleared so the next embedded configure call starts a fresh collector.
        embeddedJob?.cancel()
        embeddedJob = null
        restoreActionBar()

        activity?.also {
            val baseActivity = it as BaseActivity
            baseActivity.setNavigationEnabled(false)
            baseActivity.lockDrawer()
            it.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            it.setImmersiveMode()

            if (screenMode == PlayerScreenMode.EMBEDDED_HOME_AUTOPLAY) {
                if (it is PlayerScreenModeListener) {
                    (activity as PlayerScreenModeListener).onStart()
                }
                // Pins the home screen's scroll view at the top and removes the scroll listener
                // that drove muting.
                it.findViewById<LockableNestedScrollView>(R.id.nested_scroll)?.apply {
                    this.scrollTo(0, 0)
                    setScrollingEnabled(false)
                    // The null is cast to NestedScrollView's listener type to select that overload
                    // rather than View's.
                    setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
                }
                // Container and frame return to wrap-content sizing, replacing the fixed sizes the
                // embedded layout set.
                it.findViewById<View>(R.id.player_fragment)?.setSizeAndRequestLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                embeddedFrame.setSizeAndRequestLayout(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            } else if (screenMode == PlayerScreenMode.FULL_SCREEN) {
              // Only a FULL_SCREEN fragment passes true here; resetOrientation passes false for
              // the same mode.
              setWindowKeepScreenOn(true)
            }
        }

        applyFullScreenBackground()
    }

    /**
     * Restores portrait on phones or sensor rotation on tablets, cancels the auto-hide, shows the
     * action bar, and for FULL_SCREEN fragments passes false to setWindowKeepScreenOn. Called by
     * the embedded home configure and by onDestroy.
     */
    private fun resetOrientation() {
        PayTvLogger.i(tag)
        activity?.let { act ->
            if (isRotationAllowed) {
                act.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            } else {
                act.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            mainHandler.removeCallbacksAndMessages(null)
            showActionBarIfNeeded()

            if (screenMode == PlayerScreenMode.FULL_SCREEN) {
              setWindowKeepScreenOn(false)
            }
        }
    }

    /**
     * Observer of screenModeState. The parameter shadows the screenMode property, so the branch
     * follows the view model's current mode rather than the creation argument; other modes do
     * nothing.
     */
    private fun configureView(screenMode: PlayerScreenMode) {
        PayTvLogger.i(tag, screenMode.toString())
        when (screenMode) {
            PlayerScreenMode.FULL_SCREEN -> configureFullScreenView()
            PlayerScreenMode.EMBEDDED_HOME_AUTOPLAY -> configureEmbeddedHomeAutoplayView()
            PlayerScreenMode.EMBEDDED_PLAYLIST -> configureEmbeddedPlaylistView()
            else -> {}
        }
    }

    /**
     * In the embedded look the channel list is shown and the pager adapter's playback is stopped.
     * The adapter must be a LineUpPagerAdapter, or the cast throws.
     */
    private fun applyEmbeddedBackground() {
        PayTvLogger.i(tag, "applyEmbeddedBackground")
        channelsEmbeddedView.makeVisible()
        loadingCover.showEmbedded()
        playerView?.showEmbeddedLayout()
        embeddedContainer.setBackgroundColor(resources.getColor(R.color.background_player_embeded))
        (zappingViewPager.adapter as LineUpPagerAdapter).stopPlayback()
    }

    /**
     * Hands the flag to setScrollingEnabledForChildren on the window's root view; does nothing
     * without an activity.
     */
    private fun setWindowKeepScreenOn(enable: Boolean) {
        activity?.also { activity ->
            setScrollingEnabledForChildren(activity.window.decorView.rootView, enable)
        }
    }

    /**
     * Counterpart of applyEmbeddedBackground: hides the channel list, live indicator and volume
     * icon and starts the pager adapter's playback, with the same LineUpPagerAdapter cast
     * requirement.
     */
    private fun applyFullScreenBackground() {
        PayTvLogger.i(tag, "applyFullScreenBackground")
        channelsEmbeddedView.hide()
        hideLiveIndicator()
        hideVolumeIcon()
        loadingCover.showFullScreen()
        playerView?.showFullScreenLayout()
        embeddedContainer.setBackgroundColor(resources.getColor(R.color.background_player))
        (zappingViewPager.adapter as LineUpPagerAdapter).startPlayback()
    }

    // ---- Playback Controls ----
    private fun showLiveIndicatorIfNeeded() {
        // The indicator shows only while the view model's mode is one of the two embedded modes.
        PayTvLogger.i(tag)
        if (isEmbeddedMode()) {
            liveIndicatorEmbeddedView.makeVisible()
        }
    }

    private fun hideLiveIndicator() {
        PayTvLogger.i(tag)
        liveIndicatorEmbeddedView.hide()
    }

    /**
     * With the overlay up, hides the panels and runs finishPlayback; otherwise shows the overlay
     * and schedules its auto-hide.
     */
    private fun togglePlayback() {
        PayTvLogger.i(tag, playerView?.isOverlayVisible().toString())
        if (playerView?.isOverlayVisible() == true) {
            playerView?.hidePanels()
            finishPlayback()
        } else {
            showIdlePlayback()
        }
    }

    /**
     * Also the auto-hide callback. When isControlsIdle holds it pauses playback; otherwise it
     * reschedules itself, so it retries every AUTOPLAY_DELAY_MS until the controls are idle or
     * remote playback stops scheduleAutoHide from posting.
     */
    private fun finishPlayback() {
        PayTvLogger.i(tag, "finishPlayback", "shouldHideOverlay=${isControlsIdle()}", "seekbar isVisible=${playerView?.isVisible()}")
        exitFullScreenIfNeeded()
        if (isControlsIdle()) {
            playerView?.pausePlayback()
        } else {
            scheduleAutoHide()
        }
    }

    private fun onStopPlayer() {
        PayTvLogger.i(tag)
        playerView?.hideVolumeControl()
    }

    private fun showIdlePlayback() {
        PayTvLogger.i(tag, "showIdlePlayback")
        showBinge()
        exitFullScreenIfNeeded()
        scheduleAutoHide()
    }

    /**
     * Clears any pending callback first, so at most one auto-hide is queued; nothing is posted
     * during remote playback. Example: a 5-second setting gives a 5000 ms delay.
     */
    private fun scheduleAutoHide() {
        if (playerView?.isRemotePlayback() != true) {
            PayTvLogger.i(tag)
            mainHandler.removeCallbacksAndMessages(null)
            mainHandler.postDelayed({
                PayTvLogger.i(tag)
                finishPlayback()
            }, AUTOPLAY_DELAY_MS)
        }
    }

    /**
     * All seven checks must pass; isPlaybackBlocked must be true while the other six must be
     * false. Without a player view the result is false.
     */
    private fun isControlsIdle(): Boolean {
        return playerView?.let {
            !it.isRemotePlayback() &&
            !it.isSeeking() &&
            !it.isErrorShowing &&
            it.isPlaybackBlocked() &&
            !it.isCastingActive() &&
            !it.isCurrentViewPlaying &&
            !it.isLoadingCoverShowing
        } ?: false
    }

    // ---- Player Settings ----
    private fun clearPlayerOverlay() {
        PayTvLogger.i(tag, "clearPlayerOverlay")
        playerView?.apply {
            clearOverlay()
        }
    }

    /**
     * Used for HidePlayerInterface with exceptSeekbar: the seek bar stays while the other controls
     * hide.
     */
    private fun hideLoadingAndOverlay() {
        PayTvLogger.i(tag)
        exitFullScreenIfNeeded()
        playerView?.hideControlsKeepingSeekBar()
    }

    // ---- UI Updates ----
    private fun showEndOfContent() {
        // Only shows the volume control; the MuteVolume event calls it.
        PayTvLogger.i(tag, "showEndOfContent")
        playerView?.showVolumeControl()
    }

    /**
     * Does nothing without an activity, which also keeps this call from building the view model,
     * whose factory takes the activity.
     */
    fun stopZapping() {
        if (activity != null) viewModel.stopAndCleanPlayableItemFromParent()
    }

    /**
     * Shows the icon only while the view model is in EMBEDDED_HOME_AUTOPLAY.
     */
    private fun showVolumeIcon() {
        PayTvLogger.i(tag)
        if (isEmbeddedHomeAutoplay()) {
            volumeImage.makeVisible()
        }
    }

    private fun hideVolumeIcon() {
        PayTvLogger.i(tag)
        volumeImage.hide()
    }

    private fun updateVolumeIcon(isMuted: Boolean) {
        volumeImage.setImageResource(if (isMuted) R.drawable.ic_mute else R.drawable.ic_vol_unmute)
    }

    /**
     * Clears earlier messages before showing this one, then brings up the overlay so the error is
     * visible.
     */
    private fun showErrorMessage(message: String, description: String? = null) {
        PayTvLogger.i(tag, message, description)
        playerView?.apply {
            clearMessages()
            showError(message, description)
        }
        showBinge()
    }

    private fun showBinge() {
        PayTvLogger.i(tag)
        playerView?.showOverlay()
    }

    /**
     * With everyRepeat the text includes the countdown value timeRemaining; a tap on the button
     * asks the view model for the next episode.
     */
    private fun showBingeWatchingMessage(everyRepeat: Boolean, timeRemaining: Int) {
        val message = if (everyRepeat) {
            LocalizedText.getFormattedString(R.string.player_bingewatching_message_countdown).formatText(timeRemaining)
        } else {
            LocalizedText.getFormattedString(R.string.player_bingewatching_message)
        }
        playerView?.apply {
            showBingeWatching(message)
            setBingeWatchingCallback {
                PayTvLogger.i(this@PlayerFragment.tag, tag.toString())
                viewModel.goToNextEpisode()
            }
        }
    }

    /**
     * The pin is formatted into the description; the error image is set first, then
     * showErrorMessage clears older messages and shows this one.
     */
    private fun showNorvaRenError(pin: String) {
        playerView?.apply {
            prepareErrorView()
            setErrorImage(R.drawable.ic_parental_pin_error)
        }

        val title = LocalizedText.getFormattedString(R.string.player_error_parental_pin_stb_title)
        val description = LocalizedText.getFormattedString(R.string.player_error_parental_pin_stb_message).formatText(pin)
        showErrorMessage(title, description)
    }

    /**
     * Only on the first resume of a fragment created for EMBEDDED_HOME_AUTOPLAY does the argument
     * line-up (empty if none) go to the view model.
     */
    private fun updateEmbeddedLineUp(isFirstResume: Boolean) {
        PayTvLogger.i(tag, screenMode, isFirstResume)
        if (screenMode == PlayerScreenMode.EMBEDDED_HOME_AUTOPLAY && isFirstResume) {
            setEmbeddedLineUp(lineUp ?: emptyList())
        }
    }

    /**
     * Only on the first resume of a FULL_SCREEN fragment are live channels refreshed from the EPG.
     */
    private fun onFullScreenResume(isFirstResume: Boolean) {
        PayTvLogger.i(tag, screenMode, isFirstResume)
        if (screenMode == PlayerScreenMode.FULL_SCREEN && isFirstResume) {
            viewModel.updateLiveChannelsFromEpg()
        }
    }

    /**
     * Ignored while no activity is attached.
     */
    fun playItem(playableItem: PlayableItem) {
        if (activity != null) viewModel.onNewContentFromParent(playableItem)
    }

    // ---- Receivers/Lifecycle ----
    override fun onVisibilityChanged(isVisible: Boolean) {
        // When isVisible is true it calls onPausePlayer with the activity's scope; when false it
        // calls onResumePlayer, but only if one of the three player checks passes and an activity
        // exists. The log line reads viewModel, so this call builds it if needed.
        PayTvLogger.i(tag, "onVisibilityChanged", "this=${toString()}", "viewModel=$viewModel")
        if (isVisible) {
            PayTvLogger.i(tag)
            activity?.let {
                viewModel.onPausePlayer(it.lifecycleScope)
            }
        } else {
            PayTvLogger.i(tag)
            if (isHomePlayerVisible() || isBasePlayerVisible() || isPlaylistPlayerVisible()) {
                PayTvLogger.i(tag)
                if (activity != null) {
                    viewModel.onResumePlayer()
                }
            }
        }
    }

    /**
     * Orientation and immersive mode are restored first; the Koin scope is closed after
     * super.onDestroy and only if it was ever created.
     */
    override fun onDestroy() {
        PayTvLogger.i(tag)
        resetOrientation()
        activity?.enterImmersiveMode()
        super.onDestroy()
        if (playerKoinScopeLazy.isInitialized()) playerKoinScope.close()
    }

    /**
     * Only for a visible tagged player: pauses through the view model, frees the player view's
     * resources, and cancels the auto-hide.
     */
    override fun onPause() {
        PayTvLogger.i(tag)
        if (isHomePlayerVisible() || isBasePlayerVisible() || isPlaylistPlayerVisible()) {
            PayTvLogger.i(tag)
            activity?.let {
                viewModel.onPausePlayer(it.lifecycleScope)
            }
            playerView?.releaseResources()
            mainHandler.removeCallbacksAndMessages(null)
        }
        super.onPause()
    }

    /**
     * A base player gets the full-screen layout, plus the EPG refresh on first resume. A home
     * player gets the embedded layout when the view model has no mode yet or is already embedded,
     * and the full-screen layout otherwise. A playlist player gets no layout here, only the resume
     * call.
     */
    override fun onResume() {
        val firstResume = isFirstResume
        super.onResume()
        PayTvLogger.i(tag)
        if (isBasePlayerVisible()) {
            configureFullScreenView()
            onFullScreenResume(firstResume)
        } else {
            if (isHomePlayerVisible()) {
                // Example: on the first resume the mode is null, so the embedded path runs; after
                // the view model reports FULL_SCREEN, a later resume keeps the player expanded.
                if (viewModel.screenModeState.value == null || isEmbeddedHomeAutoplay()) {
                    configureEmbeddedHomeAutoplayView()
                    updateEmbeddedLineUp(firstResume)
                } else {
                    configureFullScreenView()
                }
            }
        }

        if (isHomePlayerVisible() || isBasePlayerVisible() || isPlaylistPlayerVisible()) {
            PayTvLogger.i(tag)
            viewModel.onResumePlayer()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        PayTvLogger.i(tag, activity.toString())
        super.onViewCreated(view, savedInstanceState)
        // playerView must exist before the view model is first read below, so that the view
        // model's factory receives its videoLayout.
        playerView = PlayerContainerView(view.context).apply { attachTo(this@PlayerFragment) }

        viewModel.infoState.observe(viewLifecycleOwner, controlsStateLiveData)
        // screenModeState drives configureView, which picks one of the three layouts.
        viewModel.screenModeState.observe(viewLifecycleOwner, ::configureView)
        viewModel.lineUpEvent.observe(viewLifecycleOwner, ::updateZappingUI)
        viewModel.overlayState.observe(viewLifecycleOwner, ::updatePlayerUI)
        viewModel.controls.observe(viewLifecycleOwner, ::updateProgressBar)
        viewModel.updateAction.observe(viewLifecycleOwner, ::updateMiniguide)
        viewModel.toastState.observe(viewLifecycleOwner, ::updateEmbeddedVolume)
        viewModel.centerControlsState.observe(viewLifecycleOwner, ::updatePlayerCenterButtons)
        // Collected in the view's lifecycle scope, so the collector ends with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.embeddedPlayerState.collect(::updateEmbeddedPlayerUI)
        }
        viewModel.embeddedPlaylistPlayerState.observe(viewLifecycleOwner, ::updateEmbeddedPlaylistPlayerUI)
        viewModel.errorState.observe(viewLifecycleOwner, ::updateErrorUI)
        viewModel.fullPlayerState.observe(viewLifecycleOwner, ::updateFullPlayerUI)
        viewModel.relatedContentState.observe(viewLifecycleOwner, ::updateContentUI)

        val item = playableItem
        PayTvLogger.i(tag, playableItem.log().toString(), activity.toString())
        // item may be null for a fragment built from an empty line-up.
        setupZapping(view.context, playerView!!, zappingViewPager, loadingCover, item, this)

        volumeImage.setOnClickListener {
            PayTvLogger.i(tag)
            viewModel.toggleMute()
        }
    }

    /**
     * Each line-up event updates the zapping controller and either the channel strip or the player
     * view; other and null events are only logged.
     */
    private fun updateZappingUI(state: LineUpEvent?) {
        when (state) {
            is LineUpEvent.UpdateLineUp -> {
                PayTvLogger.i(tag)
                updateLineUpState(state.lineUp, state.isPanicModeEnabled)
                channelsEmbeddedView.setLineUp(state.lineUp)
            }
            is LineUpEvent.OnZappingLineUpItem -> {
                PayTvLogger.i(tag, state.playableItem.log().toString())
                playerView?.loadItem(state.playableItem, false)
                updateLineUpItem(state.playableItem.lineUpItem, state.isPanicModeEnabled)
                playerView?.setLineUpItem(state.playableItem.lineUpItem)
                playerView?.setLiveSchedule(state.playableItem.liveSchedule, state.playableItem.lineUpItem)
            }
            is LineUpEvent.UpdateSelectedLineUpItem -> {
                PayTvLogger.i(tag, state.lineUpItem.toString())
                updateLineUpItem(state.lineUpItem, state.isPanicModeEnabled)
                channelsEmbeddedView.scrollToItem(state.lineUpItem)
            }
            is LineUpEvent.OnScroll -> {
                PayTvLogger.i(tag, state.scroll.toString())
                channelsEmbeddedView.onOffsetChanged(state.scroll)
            }
            else -> {
                PayTvLogger.i(tag, state.toString())
            }
        }
    }

    fun updateLineUpItem(lineUpItem: LineUpItem?, isPanicModeEnabled: Boolean) {
        zappingController.updateCurrentItem(lineUpItem, isPanicModeEnabled)
    }

    fun updateLineUpState(lineUp: List<LineUpItem>, isPanicModeEnabled: Boolean) {
        zappingController.setLineUp(lineUp, isPanicModeEnabled)
    }

    /**
     * as? yields null for other activities, so OpenScreen is then dropped. Completed and Ready
     * reach uiListener with the state's id.
     */
    private fun updatePlayerUI(state: UIPlayerState?) {
        val baseActivity = activity as? BaseActivity
        when (state) {
            is UIPlayerState.OpenScreen -> {
                PayTvLogger.i(tag, state.screen.toString())
                baseActivity?.openScreen(state.screen)
            }
            is UIPlayerState.UpdateContent -> {
                PayTvLogger.i(tag, state.content.toString())
                playerView?.setContent(state.content)
            }
            is UIPlayerState.UpdateLineUpItem -> {
                PayTvLogger.i(tag, state.lineUpItem.log().toString())
                playerView?.setLineUpItem(state.lineUpItem)
            }
            is UIPlayerState.NorvaRenError -> {
                PayTvLogger.i(tag)
                showNorvaRenError(state.message)
            }
            is UIPlayerState.Play -> {
                PayTvLogger.i(tag, state.playableItem.log().toString())
                playerView?.play(state.playableItem, state.position, state.isRestart)
            }
            is UIPlayerState.Completed -> {
                PayTvLogger.i(tag)
                playerView?.onPlaybackCompleted()
                uiListener?.invoke(PlayerEvent.OnPlayCompleted(state.id))
            }
            is UIPlayerState.Ready -> {
                uiListener?.invoke(PlayerEvent.OnPlayerReady(state.id))
            }
            is UIPlayerState.UpdateLiveProgram -> {
                PayTvLogger.i(tag, state.liveSchedule.log().toString())
                playerView?.setLiveProgram(state.liveSchedule, state.lineUpItem, state.position)
            }
            is UIPlayerState.HideCover -> {
                PayTvLogger.i(tag)
                playerView?.hideCover()
            }
            is UIPlayerState.ClearMessages -> {
                PayTvLogger.i(tag)
                playerView?.clearMessages()
            }
            is UIPlayerState.ShowEmptyState -> {
                PayTvLogger.i(tag)
                resetPlayerView()
            }
            is UIPlayerState.ClearOverlay -> {
                PayTvLogger.i(tag)
                clearPlayerOverlay()
            }
            null -> {
                PayTvLogger.i(tag)
            }
        }
    }

    /**
     * Position updates are skipped while the user is seeking, so the bar does not jump under the
     * drag.
     */
    private fun updateProgressBar(state: SeekBarEvent?) {
        when (state) {
            is SeekBarEvent.UpdateSeekBarTimestampMinPosition -> {
                PayTvLogger.i(tag, state.minPosition.toString())
                playerView?.setMinPosition(state.minPosition)
            }
            is SeekBarEvent.UpdateSeekBarPositionProgress-> {
                if (playerView != null && !playerView!!.isSeeking()) {
                    PayTvLogger.i(tag, state.positionSeconds.toString(), state.offset.toString())
                    playerView?.seekTo(state.positionSeconds, state.offset)
                }
            }
            is SeekBarEvent.UpdateSeekBarPosition-> {
                if (playerView != null && !playerView!!.isSeeking()) {
                    PayTvLogger.i(tag, state.duration.toString(), state.positionSeconds.toString())
                    playerView?.setPlayerSize(state.duration, state.positionSeconds)
                }
            }
            else -> {
                PayTvLogger.i(tag)
            }
        }
    }

    /**
     * Quality updates set both the options and the selection from the same list and index.
     */
    private fun updateMiniguide(state: UpdateAction?) {
        when (state) {
            is UpdateAction.UpdatePopoverQuality -> {
                PayTvLogger.i(tag, state.selectedVideoIndex.toString())
                playerView?.setQualityOptions(state.playableVideos, state.selectedVideoIndex)
                playerView?.setQualitySelection(state.playableVideos, state.selectedVideoIndex)
            }
            is UpdateAction.UpdateVodInfo -> {
                PayTvLogger.i(tag, state.playableItem.toString())
                playerView?.setVodInfo(state.playableItem)
            }
            is UpdateAction.UpdateLiveInfo -> {
                PayTvLogger.i(tag, state.liveProgram.log().toString(), state.lineUpItem.log().toString())
                playerView?.setLiveSchedule(state.liveProgram, state.lineUpItem)
            }
            is UpdateAction.UpdateAudioSubtitleButton-> {
                PayTvLogger.i(tag, state.subtitleCodeTrackSelected.toString())
                playerView?.setAudioSubtitleButton(state.audioCodeTrackSelected, state.audioActionItemList, state.subtitleCodeTrackSelected, state.subtitleActionItemList)
            }
            is UpdateAction.UpdateVolumeControlButton-> {
                PayTvLogger.i(tag, state.isMute.toString())
                playerView?.setVolumeButton(state.isMute)
            }
            is UpdateAction.UpdateTextSubtitle-> {
                PayTvLogger.i(tag, state.text.toString())
                playerView?.showSubtitleText(state.text)
            }
            else -> {
                PayTvLogger.i(tag)
            }
        }
    }

    /**
     * UpdateVolume changes the icon only in embedded modes but always applies the mute state to
     * the player view. MuteVolume shows the icon and volume control; UnmuteVolume hides both;
     * Progress is only logged.
     */
    private fun updateEmbeddedVolume(state: VolumeEvent?) {
        when (state) {
            is VolumeEvent.UpdateVolume -> {
                PayTvLogger.i(tag)
                if (isEmbeddedMode()) {
                    updateVolumeIcon(state.mute)
                }
                applyVolumeState(state.mute)
            }
            is VolumeEvent.MuteVolume -> {
                PayTvLogger.i(tag)
                // showVolumeIcon checks the same mode again.
                if (isEmbeddedHomeAutoplay()) {
                    showVolumeIcon()
                }
                showEndOfContent()
            }
            is VolumeEvent.UnmuteVolume -> {
                PayTvLogger.i(tag)
                if (isEmbeddedHomeAutoplay()) {
                    hideVolumeIcon()
                }
                onStopPlayer()
            }
            is VolumeEvent.Progress -> {
                PayTvLogger.i(tag, state.progress.toString())
            }
            null -> {
                PayTvLogger.i(tag)
            }
        }
    }

    /**
     * Builds the view model if it does not exist yet.
     */
    fun isUnmuted(): Boolean {
        return viewModel.isUnmuted()
    }

    /**
     * Delivered only while configureFullScreenView has the catalog observer attached.
     */
    private fun handleContentState(event: ContentEvent?) {
        when (event) {
            is ContentEvent.ShowRelatedContent -> {
                PayTvLogger.i(tag, event.list.size.toString())
                playerView?.showRelated(event.list, event.userRights, event.nowLiveSchedule)
            }
            ContentEvent.ClearRelatedContent -> {
                PayTvLogger.i(tag)
                playerView?.hideRelated()
            }
            is ContentEvent.UpdateLineUp -> {
                PayTvLogger.i(tag, event.lineUp.size.toString(), event.isPanicModeEnabled.toString())
                playerView?.setLineUp(event.lineUp, event.isPanicModeEnabled)
            }
            ContentEvent.ClearContent -> {
                PayTvLogger.i(tag)
                playerView?.hidePanels()
            }
            is ContentEvent.UpdateHomeZoneResult -> {
                PayTvLogger.i(tag, event.homeZoneResult.toString())
                playerView?.showInfo(event.homeZoneResult)
            }
            null -> {
                PayTvLogger.i(tag)
            }
        }
    }

    /**
     * Fed by the errorFlow collector, which only the embedded home configure starts.
     */
    private fun handleEmbeddedAction(action: EmbeddedAction?) {
        when (action) {
            EmbeddedAction.AutoplayStarted -> {
                PayTvLogger.i(tag)
                viewModel.setAutoplayStarted(true)
                AutoplayTracker.track()
            }
            EmbeddedAction.Refresh -> {
                PayTvLogger.i(tag)
                ScreenRefresher.refresh()
            }
            EmbeddedAction.ShowLiveIndicator -> {
                PayTvLogger.i(tag)
                showLiveIndicatorIfNeeded()
            }
            EmbeddedAction.HideLiveIndicator -> {
                PayTvLogger.i(tag)
                hideLiveIndicator()
            }
            null -> {
                PayTvLogger.i(tag)
            }
        }
    }

    /**
     * Every event, null included, toggles the overlay.
     */
    private fun handleBlankEvent(event: BlankEvent?) {
        PayTvLogger.i(tag, event.toString())
        togglePlayback()
    }

    /**
     * A null message shows as an empty string. Whatever the event, including other or null ones,
     * uiListener then receives OnPlayerError.
     */
    private fun handleErrorState(event: ErrorAction?) {
        when (event) {
            is ErrorAction.ShowErrorWithDescription -> {
                PayTvLogger.i(tag, event.message.toString())
                showErrorMessage(event.message ?: "", LocalizedText.getFormattedString(event.descriptionRes))
            }
            is ErrorAction.ShowError -> {
                PayTvLogger.i(tag, event.message.toString())
                playerView?.setErrorIcon(-1)
                showErrorMessage(
                    LocalizedText.getFormattedString(event.message),
                    LocalizedText.getFormattedString(event.subMessage)
                )
            }
            is ErrorAction.ShowErrorWithRenewPlayback -> {
                PayTvLogger.i(tag, event.message.toString())
                playerView?.setErrorIcon(-1)
                showErrorMessage(LocalizedText.getFormattedString(event.message))
            }
            else -> {
                PayTvLogger.i(tag, event.toString())
            }
        }
        uiListener?.invoke(PlayerEvent.OnPlayerError)
    }

    /**
     * Delivered while the full-screen uiState observer is attached. PlayerTouched goes through
     * handleBack; ShowBingeWatchingButton runs finishPlayback before showing the message;
     * ClearOverlay here resets the video state, unlike UIPlayerState.ClearOverlay.
     */
    private fun handlePlayerEvent(event: PlayerCommand?) {
        val baseActivity = activity as? BaseActivity
        when (event) {
            is PlayerCommand.SetPlayerMode -> {
                PayTvLogger.i(tag, event.playerMode.toString())
                playerView?.setPlayerMode(event.playerMode)
            }
            PlayerCommand.ClosePlayer -> {
                PayTvLogger.i(tag)
                baseActivity?.onPlayerShouldBeClosed()
            }
            PlayerCommand.PlayerTouched -> {
                PayTvLogger.i(tag, playerView?.isOverlayVisible().toString())
                handleBack()
            }
            is PlayerCommand.HidePlayerInterface -> {
                PayTvLogger.i(tag)
                if (event.exceptSeekbar) {
                    hideLoadingAndOverlay()
                } else {
                    finishPlayback()
                }
            }
            is PlayerCommand.ShowControls -> {
                PayTvLogger.i(tag)
                showIdlePlayback()
            }
            is PlayerCommand.ShowBingeWatchingButton -> {
                PayTvLogger.i(tag, event.showCountDown.toString())
                finishPlayback()
                showBingeWatchingMessage(event.showCountDown, event.countDown)
            }
            PlayerCommand.ResetPlayer -> {
                PayTvLogger.i(tag)
                stopEmbeddedPlayback()
            }
            is PlayerCommand.SetLiveSend2TVView -> {
                PayTvLogger.i(tag)
                playerView?.setLiveSend2TVView(event.playableItem)
            }
            is PlayerCommand.SetVodSend2TVView -> {
                PayTvLogger.i(tag)
                playerView?.setVoDSend2TVView(event.playableItem)
            }
            PlayerCommand.ExitFullScreen -> {
                PayTvLogger.i(tag)
                exitFullScreenIfNeeded()
            }
            is PlayerCommand.EnableThumbnails -> {
                PayTvLogger.i(tag)
                playerView?.setThumbnails(event.lowQualityThumbnail, event.highQualityThumbnail)
            }
            PlayerCommand.ClearOverlay -> {
                PayTvLogger.i(tag)
                playerView?.resetVideoState()
            }
            PlayerCommand.RefreshScreen -> {
                PayTvLogger.i(tag)
                ScreenRefresher.refresh()
            }
            null -> {
                PayTvLogger.i(tag)
            }
            else -> {
                PayTvLogger.i(tag, event.toString())
            }
        }
    }

    /** Whether this player fills the screen (the embedded home player counts only then). */
    fun isExpanded(): Boolean = view != null && isFullScreen()

    /** Stops playback before the activity removes this player. */
    fun stopPlayback() = stopEmbeddedPlayback()

    /**
     * Stops the view first, then tells the view model. Used by ResetPlayer, stopPlayback and
     * handleBack for live content.
     */
    private fun stopEmbeddedPlayback() {
        PayTvLogger.i(tag)
        playerView?.stopPlayback()
        viewModel.onPlaybackStopped()
    }

    /**
     * A remotely triggered play toggle first runs exitFullScreenIfNeeded.
     */
    private fun handleControlsState(event: ControlAction?) {
        when (event) {
            is ControlAction.TogglePlayButton -> {
                PayTvLogger.i(tag, event.playing.toString())
                if (event.remote) {
                    exitFullScreenIfNeeded()
                }
                playerView?.setPlaying(event.playing)
            }
            is ControlAction.SetControlsStateEnabled -> {
                PayTvLogger.i(tag, event.enabled.toString())
                playerView?.setControlsEnabled(event.enabled)
            }
            is ControlAction.SetForwardButtonEnabled -> {
                PayTvLogger.i(tag, event.enabled.toString())
                playerView?.setForwardButtonEnabled(event.enabled)
            }
            else -> {
                PayTvLogger.i(tag)
            }
        }
    }

    fun setEmbeddedLineUp(lineUp: List<LineUpItem>) {
        PayTvLogger.i(tag, lineUp.size.toString())
        viewModel.updateLineUp(lineUp)
    }

    /**
     * This and setEmbeddedVisibility pass the activity's lifecycle scope and do nothing without an
     * activity.
     */
    fun enterMiniMode() {
        PayTvLogger.i(tag)
        activity?.also {
            viewModel.enterMiniMode(it.lifecycleScope)
        }
    }

    fun setEmbeddedVisibility(isVisible: Boolean) {
        PayTvLogger.i(tag)
        activity?.also {
            viewModel.onEmbeddedVisibilityChanged(it.lifecycleScope, isVisible)
        }
    }

    fun refreshPlayer() {
        PayTvLogger.i(tag)
        viewModel.refresh()
    }

    fun refreshPlayerView() {
        playerView?.refresh()
    }

    /**
     * Inflated without attaching to container. keepScreenOn is set on the activity's decor view,
     * so it covers the whole window in every mode.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = PlayerFragmentBinding.inflate(inflater, container, false)
        val view = onCreateViewBinding(binding)
        activity?.window?.decorView?.keepScreenOn = true
        return view
    }

    /**
     * Passing null stops the events.
     */
    fun setUiListener(listener: ((PlayerEvent) -> Unit)?) {
        uiListener = listener
    }

    // ---- Utility Functions ----
    private fun resetPlayerView() {
        PayTvLogger.i(tag)
        playerView?.apply {
            clearMessages()
            showEmptyState()
        }
    }

    /**
     * These mode checks read the view model's current state, so before any mode arrives all are
     * false; each read builds the view model if needed.
     */
    private fun isEmbeddedMode(): Boolean = isEmbeddedHomeAutoplay() || isEmbeddedPlaylist()

    private fun isEmbeddedHomeAutoplay(): Boolean = viewModel.screenModeState.value == PlayerScreenMode.EMBEDDED_HOME_AUTOPLAY

    private fun isEmbeddedPlaylist(): Boolean = viewModel.screenModeState.value == PlayerScreenMode.EMBEDDED_PLAYLIST

    private fun isFullScreen(): Boolean = viewModel.screenModeState.value == PlayerScreenMode.FULL_SCREEN

    /**
     * Runs setImmersiveMode on the activity only when the view model is in FULL_SCREEN.
     */
    private fun exitFullScreenIfNeeded() {
        PayTvLogger.i(tag)
        if (isFullScreen()) {
            PayTvLogger.i(tag)
            activity?.setImmersiveMode()
        }
    }

    /**
     * True only when this fragment's tag is BASE_PLAYER and the parent manager still finds a
     * fragment with that tag.
     */
    private fun isBasePlayerVisible(): Boolean {
        return tag == "BASE_PLAYER" && parentFragmentManager.findFragmentByTag("BASE_PLAYER") != null
    }

    private fun applyVolumeState(isUserMuted: Boolean) {
        playerView?.setMuted(isUserMuted)
    }

    // ---- Player Setup ----
    fun setupZapping(context: Context, playerView: PlayerContainerView, zappingViewPager: ZappingPlayerViewPager, zappingFakeCoverCurrent: LoadingCoverView, item: PlayableItem?, listener: ZappingPlayerController.ZappingSwipeListener) {
        // onViewCreated passes this fragment as listener, the current item (possibly null), and
        // the binding's pager and cover.
        zappingController.setup(context, playerView, zappingViewPager, zappingFakeCoverCurrent, item, listener)
    }

    // ---- Swipe Handling ----
    override fun onSwipeProgress(newSwipeProgress: Float) {
        // Forwards each swipe progress value to the view model.
        PayTvLogger.i(tag)
        viewModel.setSwipeProgress(newSwipeProgress)
    }

    /**
     * True when this fragment is tagged HOME_PLAYER and no fragment in the parent manager maps to
     * TV_GUIDE; untagged fragments map to null and never match. Example: a TV guide fragment added
     * on top makes this false.
     */
    private fun isHomePlayerVisible(): Boolean {
        if (tag == "HOME_PLAYER" && parentFragmentManager.fragments.map { fragment -> fragment.tag?.let { screenFromId(it) } }
                .noneMatch { it == Screen.TV_GUIDE }) {
            return true
        }

        return false
    }

    /**
     * Same test as isHomePlayerVisible, for the PLAYLIST_PLAYER tag.
     */
    private fun isPlaylistPlayerVisible(): Boolean {
        if (tag == "PLAYLIST_PLAYER" && parentFragmentManager.fragments.map { fragment -> fragment.tag?.let { screenFromId(it) } }
                .noneMatch { it == Screen.TV_GUIDE }) {
            return true
        }

        return false
    }

    /**
     * Picks one action: an error with details is dismissed, controls finish and the view model is
     * told; active playback triggers a retry; otherwise the overlay toggles. After that, live
     * playback is stopped whichever branch ran.
     */
    private fun handleBack() {
        PayTvLogger.i(tag)
        playerView?.apply {
            if (isErrorShowing && hasErrorDetails) {
                dismissError()
                finishPlayback()
                viewModel.onErrorDismissed()
            } else if (isPlaybackActive) {
                onSessionCheck()
            } else {
                togglePlayback()
            }

            if (isPlayingLive()) {
                stopEmbeddedPlayback()
            }
        }
    }

    /**
     * Asks the view model to retry.
     */
    private fun onSessionCheck() {
        PayTvLogger.i(tag)
        viewModel.onRetry()
    }

    private fun updatePlayerCenterButtons(state: UICenterControlsState) {
    }

    private fun updateEmbeddedPlayerUI(state: UIEmbeddedPlayerState) {
    }

    private fun updateEmbeddedPlaylistPlayerUI(state: UIEmbeddedPlaylistPlayerState) {
    }

    private fun updateErrorUI(state: UIErrorState) {
    }

    private fun updateFullPlayerUI(state: UIFullPlayerState) {
    }

    private fun updateContentUI(state: UIRelatedContentState) {
    }
}
