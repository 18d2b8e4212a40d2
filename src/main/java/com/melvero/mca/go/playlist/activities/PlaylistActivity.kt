/*
 * Hosts an embedded player above a playlist and auto-plays the playlist item that scrolling brings
 * to the last visible position. The playlist fragment's RecyclerView reports scrolls to
 * onScrollChanged and onScrollIdle, which pick a position and hand its playable item to the view
 * model. They also slide the player container down by the visible height of the item above that
 * position. The view model answers through three event streams: list states drive the playlist
 * fragment, action events toggle its loader, and navigation events play, dismiss or show a message
 * through the player and playlist fragments. playingPosition and lastVisiblePosition are reset
 * whenever new contents arrive or the player restarts, so the next scroll callback can start
 * playback again.
 */
package com.melvero.mca.go.playlist.activities

import ui.playlist.PlaylistAdapter
import android.animation.ObjectAnimator
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.RecyclerView
import ar.onvideo.R
import app.filter2.BaseActivity
import app.channel4.ChannelCatalog
import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.app.log
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel
import app.extensions.launchAndCollect
import app.extensions.makeInvisible
import app.extensions.makeVisible
import app.localization.LocalizedText
import app.log2.PayTvLogger
import app.menu.Screen
import org.koin.core.KoinComponent
import playback.PlayerScreenMode
import app.player3.PlayerFragment
import playlist.PlaylistActionEvent
import playlist.PlaylistEvent
import playlist.PlaylistState
import playlist.PlaylistViewModel
import app.playlist.ui.PlaylistFragment
import app.util.parsePid
import org.koin.androidx.scope.lifecycleScope
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.parameter.parametersOf

class PlaylistActivity : BaseActivity(), KoinComponent {

    companion object {
        private const val PLAYER_TAG = "PLAYLIST_PLAYER"
        private const val PLAYLIST_TAG = "PLAYLIST"
        /**
         * Same value as RecyclerView.NO_POSITION (-1), which findLastVisibleItemPosition returns
         * when no item is visible; NOT_INIT_POSITION instead marks that no scroll has been seen
         * since the last reset.
         */
        private const val INVALID_POSITION = -1
        private const val NOT_INIT_POSITION = -2
        /**
         * A zero duration makes the player jump to its new offset at once instead of animating.
         */
        private const val PLAYER_TRANSLATION_Y_ANIMATION_DURATION: Long = 0
    }

    // The scope is resolved when the activity is built, the view model on first access.
    private val viewModel: PlaylistViewModel by run {
        val scope = lifecycleScope
        lazy(LazyThreadSafetyMode.NONE) {
            scope.getViewModel(this, PlaylistViewModel::class, null) { parametersOf(this) }
        }
    }

    override val contentLayoutId = R.layout.activity_playlist_layout

    override fun isRootScreen(): Boolean =
        isCurrentChannel(getChannel())

    private var channelPid: String? = null
    /**
     * Both positions start as NOT_INIT_POSITION, so the first scroll callback that finds a visible
     * item triggers autoplay.
     */
    private var lastVisiblePosition: Int = NOT_INIT_POSITION
    private var playingPosition: Int = NOT_INIT_POSITION
    /**
     * Cleared while the screen is hidden, so scroll callbacks then stop starting playback.
     */
    private var autoPlayEnabled: Boolean = true

    private var playerFragment: PlayerFragment? = null
    private var playlistFragment: PlaylistFragment? = null

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            onScrollIdle(recyclerView, newState)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            onScrollChanged(recyclerView, dx, dy)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        PayTvLogger.instance
        super.onCreate(savedInstanceState)
        // channelPid must be read from the extras before getChannel is called, because getChannel
        // returns null without it.
        intent?.extras?.let {
            channelPid = it.getString("channelPid", null)
        }
        val channel = getChannel()
        updateTitle()
        // The collectors are started before the channel is loaded, so events triggered by that
        // load already have a collector.
        initViewModel()
        observeViewModel()
        showPlaylistFragment(channel?.title ?: "", channelPid)
        loadChannel()
    }

    /**
     * Hiding stops autoplay and forwards the change to the player. Showing re-enables autoplay,
     * then reloads and refreshes the channel.
     */
    fun onVisibilityChanged(hidden: Boolean) {
        PayTvLogger.instance
        playerFragment?.onHiddenChanged(hidden)
        if (hidden) {
            autoPlayEnabled = false
        } else {
            autoPlayEnabled = true
            updateTitle()
            loadChannel()
            getChannel()?.let { viewModel.refreshChannel(it) }
        }
    }

    override fun onStop() {
        PayTvLogger.instance
        super.onStop()
        viewModel.onStopped()
    }

    override fun onPlayerShouldBeClosed(showHorizontalMenu: Boolean) {
        PayTvLogger.instance
        super.onPlayerShouldBeClosed(showHorizontalMenu)
        restartPlayer()
    }

    private fun initViewModel() {
        viewModel
    }

    private fun observeViewModel() {
        launchAndCollect(viewModel.stateEvents) {
            PayTvLogger.instance
            handleStateEvent(it)
        }
        launchAndCollect(viewModel.actionEvents) {
            PayTvLogger.instance
            handleActionEvent(it)
        }
        launchAndCollect(viewModel.navigationEvents) {
            PayTvLogger.instance
            handleNavigationEvent(it)
        }
    }

    private fun loadChannel() {
        getChannel()?.let { channel -> viewModel.loadChannel(channel) }
    }

    private fun showPlaylistFragment(channelTitle: String, channelPid: String?) {
        PayTvLogger.instance
        // A fragment already registered under PLAYLIST_TAG is reused instead of being added again;
        // the scroll listener is attached in either case.
        val fragment = findPlaylistFragment() ?: PlaylistFragment.FACTORY.newInstance(channelPid).also {
            showContentFragment(it, Screen.PLAYLIST.levelAsLong, channelTitle, PLAYLIST_TAG)
        }
        fragment.setScrollListener(scrollListener)
        playlistFragment = fragment
    }

    private fun showPlayerFragment(item: PlayableItem) {
        PayTvLogger.instance
        // The player's UI events go straight to the view model, and PLAYER_TAG lets playItem find
        // and reuse this fragment instead of adding another.
        playerFragment = PlayerFragment.newInstance(item, screenMode = PlayerScreenMode.EMBEDDED_PLAYLIST).apply {
            setUiListener { event -> viewModel.onPlayerEvent(event) }
        }
        supportFragmentManager.beginTransaction().run {
            add(R.id.playlist_player_fragment, playerFragment!!, PLAYER_TAG)
            commit()
        }
    }

    private fun hidePlayer() {
        // The player fragment stays attached: only zapping stops and its view is hidden, and
        // showPlaylistMessage makes it visible again.
        playerFragment?.apply {
            stopZapping()
            view.makeInvisible()
        }
    }

    private fun updateTitle() {
        applyScreenTitle(LocalizedText.getFormattedString(R.string.playlist_toolbar_title))
    }

    /**
     * The fallback here is INVALID_POSITION.
     */
    private fun onScrollChanged(recyclerView: RecyclerView, dx: Int, dy: Int) {
        animatePlayerTo(recyclerView, playingPosition)
        val lastVisible = PlaylistScrollUtils.lastVisiblePosition(recyclerView, INVALID_POSITION)
        PayTvLogger.instance
        // When the list goes from a visible item to none, the item that was last visible is
        // reported as seen and nothing counts as playing any more.
        if (lastVisible != lastVisiblePosition && lastVisible == INVALID_POSITION) {
            findCoverContent(recyclerView, lastVisiblePosition)?.also {
                viewModel.onItemSeen(it.pid)
            }
            playingPosition = INVALID_POSITION
        }
        // The first callback after a reset that finds a visible item starts playback. RecyclerView
        // also dispatches onScrolled after a layout pass, so freshly shown contents can autoplay
        // without the user scrolling.
        if (lastVisiblePosition == NOT_INIT_POSITION && lastVisible != INVALID_POSITION) {
            playContent(recyclerView, lastVisible)
        }
        lastVisiblePosition = lastVisible
    }

    private fun onScrollIdle(recyclerView: RecyclerView, newState: Int) {
        PayTvLogger.instance
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val lastVisible = PlaylistScrollUtils.findLastVisiblePosition(recyclerView, INVALID_POSITION)
            // Once scrolling settles, the last visible item plays if it differs from the one
            // already playing; for example, stopping with item 4 last visible while item 3 plays
            // starts item 4.
            if (lastVisible != playingPosition && lastVisible != INVALID_POSITION) {
                playContent(recyclerView, lastVisible)
            }
        }
    }

    private fun playContent(recyclerView: RecyclerView, position: Int) {
        PayTvLogger.instance
        // Negative positions and a hidden screen play nothing. The play is reported to the view
        // model even when the entry has no playable item, but playingPosition only moves when
        // there is one to start.
        if (position >= 0 && autoPlayEnabled) {
            findCoverContent(recyclerView, position)?.let { coverContent ->
                coverContent.log()
                viewModel.onPlaylistPlayed(parsePid(channelPid), coverContent.pid)
                coverContent.playableItem?.let { item ->
                    playingPosition = position
                    viewModel.startPlayback(item)
                    coverContent.log()
                    animatePlayerTo(recyclerView, playingPosition)
                }
            }
        }
    }

    private fun findCoverContent(
        recyclerView: RecyclerView,
        position: Int
    ): CoverContent? {
        return (recyclerView.adapter as? PlaylistAdapter)?.getItemAt(position)
    }

    private fun animatePlayerTo(
        recyclerView: RecyclerView,
        position: Int
    ) {
        // The offset is the visible height of the item just above the playing one, so the player
        // sits below it: if item 2 shows 120px, playing position 3 moves the container to
        // translationY 120. Position 0 or below, or an unbound holder, gives 0.
        val height = when {
            position <= 0 -> 0
            else -> recyclerView.findViewHolderForAdapterPosition(position - 1)
                ?.itemView
                ?.let { view ->
                    Rect().apply { view.getLocalVisibleRect(this) }.run { bottom - top }
                } ?: 0
        }
        PayTvLogger.instance
        val transitionAnimation = findViewById<View>(R.id.playlist_player_fragment)
        ObjectAnimator.ofFloat(transitionAnimation, View.TRANSLATION_Y, height.toFloat()).apply {
            duration = PLAYER_TRANSLATION_Y_ANIMATION_DURATION
            interpolator = LinearInterpolator()
            start()
        }
    }

    private fun resetScrollState() {
        PayTvLogger.instance
        // Returning both to NOT_INIT_POSITION re-arms the first-visible autoplay in
        // onScrollChanged.
        playingPosition = NOT_INIT_POSITION
        lastVisiblePosition = NOT_INIT_POSITION
    }

    private fun showPlaylistMessage(message: String) {
        PayTvLogger.instance
        playerFragment?.view.makeVisible()
        playlistFragment?.openPlaylist(message)
    }

    private fun playItem(item: PlayableItem) {
        PayTvLogger.instance
        item.log()
        // An existing player fragment stops zapping and plays the item; otherwise a new fragment
        // is added for it.
        val fragment = findPlayerFragment()
        if (fragment != null) {
            fragment.stopZapping()
            fragment.playItem(item)
        } else {
            showPlayerFragment(item)
        }
    }

    /**
     * Both dismiss paths hide the player but keep it attached, so the next playItem reuses it.
     */
    private fun dismissWithPid(pid: String?) {
        PayTvLogger.instance
        playlistFragment?.filterPlaylist(pid)
        hidePlayer()
    }

    private fun dismissWithId(id: String) {
        PayTvLogger.instance
        playlistFragment?.requestPlaylist(id)
        hidePlayer()
    }

    private fun restartPlayer() {
        PayTvLogger.instance
        // Resetting before dismissing lets the next scroll callback autoplay again.
        resetScrollState()
        dismissWithPid(null)
    }

    private fun getChannel(): QuadezoChannel? {
        // Looked up from the catalog on every call; null when the intent carried no channelPid.
        return channelPid?.let { ChannelCatalog.getInstance().getChannelByKey(it) }
    }

    private fun findPlayerFragment(): PlayerFragment? {
        return supportFragmentManager.findFragmentByTag(PLAYER_TAG) as? PlayerFragment
    }

    private fun findPlaylistFragment(): PlaylistFragment? {
        return supportFragmentManager.findFragmentByTag(PLAYLIST_TAG) as? PlaylistFragment
    }

    private fun handleStateEvent(event: PlaylistState) {
        PayTvLogger.instance
        when (event) {
            is PlaylistState.Idle -> playlistFragment?.showError()
            is PlaylistState.Hidden -> playlistFragment?.showEmpty()
            is PlaylistState.Loading -> playlistFragment?.showLoading()
            is PlaylistState.ShowContents -> {
                // New contents reset the scroll state first, so the first visible item of the
                // fresh list plays.
                resetScrollState()
                playlistFragment?.showContent(event.contents, event.showSurpriseButton)
            }
        }
    }

    private fun handleNavigationEvent(event: PlaylistEvent) {
        PayTvLogger.instance
        when (event) {
            is PlaylistEvent.PlayItem -> playItem(event.item)
            is PlaylistEvent.DismissWithPid -> dismissWithPid(event.pid)
            is PlaylistEvent.ShowMessage -> showPlaylistMessage(event.message)
            is PlaylistEvent.DismissWithId -> dismissWithId(event.id)
            is PlaylistEvent.PlayerClosed -> onPlayerClosed()
        }
    }

    override fun onPlayerClosed() {
        PayTvLogger.instance
        dismissWithPid(null)
    }

    private fun handleActionEvent(event: PlaylistActionEvent) {
        PayTvLogger.instance
        when(event) {
            PlaylistActionEvent.HideLoader -> playlistFragment?.hideLoader()
            PlaylistActionEvent.ShowLoading -> playlistFragment?.showLoading()
        }
    }
}
