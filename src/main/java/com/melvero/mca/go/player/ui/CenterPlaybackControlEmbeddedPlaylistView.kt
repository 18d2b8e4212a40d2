/*
 * Shows one play/pause button over an embedded playlist player and turns its taps into
 * PlayerEvents posts. The button's icon and tag come from isPlaying; its enabled state comes from
 * playerMode. updateControls applies the mode and runs when a playback source is set. The view's
 * enabled state is the inner container's enabled state, and clicks are ignored while that
 * container is disabled.
 */
package com.melvero.mca.go.player.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import ar.onvideo.R
import app.cast.events.PlayerEvents
import app.player3.PlaybackCommand
import app.ui.binding.EmbeddedPlaylistControlsBinding
import app.extensions.makeVisible
import playback.PlaybackSource
import playback.StreamType2

class CenterPlaybackControlEmbeddedPlaylistView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Setting this does not refresh the button by itself. It takes effect on the next
     * setPlaybackSource or setPlaying call, and it must be non-null before setPlaybackSource, or
     * updateControls returns without changing anything.
     */
    var playerMode: StreamType2? = null

    private var playbackSource: PlaybackSource? = null
    private var isPlaying = false
    private var clickBlocked = false

    private val binding = EmbeddedPlaylistControlsBinding.inflate(LayoutInflater.from(context), this, true)

    private val playView = binding.centerButton
    private var llControls: View = binding.container

    /**
     * Clears clickBlocked when run. It is exposed through runnable so an outside caller can
     * schedule it.
     */
    private val mRunnable = Runnable { clearClickBlock() }
    val runnable: Runnable
        get() = mRunnable

    init {
        // do initial init
        updateButtonIcon()
        initView()
    }

    /**
     * postAdStarted is posted before the enabled check, so it fires even when the container is
     * disabled. The branch then follows the tag that updateButtonIcon last wrote. For example, a
     * tap while playing reads PAUSE and posts postStopped.
     */
    private fun onButtonClicked(view: View) {
        PlayerEvents.postAdStarted()
        if (!isEnabled) return
        clickBlocked = true
        when (view.tag) {
            PlaybackCommand.PLAY -> {
                PlayerEvents.postCompleted()
                clickBlocked = false
            }
            PlaybackCommand.PAUSE -> {
                PlayerEvents.postStopped()
                clickBlocked = false
            }
            PlaybackCommand.STOP -> {
                PlayerEvents.postResumeRequested()
                clickBlocked = false
            }
        }
    }

    private fun clearClickBlock() {
        clickBlocked = false
    }

    /**
     * The tag set here is the command onButtonClicked acts on, so the icon and the click action
     * always change together. Only LIVE is disabled here; re-enabling for other modes is left to
     * updateControls.
     */
    private fun updateButtonIcon() {
        playView.apply {
            if (isPlaying) {
                setImageResource(R.drawable.ic_pause_playlist)
                tag = PlaybackCommand.PAUSE
            } else {
                setImageResource(R.drawable.ic_play_playlist)
                tag = PlaybackCommand.PLAY
            }
            if (playerMode == StreamType2.LIVE)
                setButtonEnabled(false, playView)
        }
    }

    private fun listenToClick() {
        playView.setOnClickListener { onButtonClicked(playView) }

    }

    private fun setButtonEnabled(enabled: Boolean, button: ImageButton?) {
        button?.apply {
            isEnabled = enabled
        }
    }

    private fun initView() {
        listenToClick()
    }

    /**
     * Makes the button visible, refreshes its icon, then sets its enabled state from playerMode.
     * LIVE_ADVANCED_TV, VOD and VOD_DTP enable it, LIVE disables it, and any other mode leaves it
     * unchanged.
     */
    private fun updateControls() {
        if (playerMode == null) return
        playView.makeVisible()
        updateButtonIcon()
        when (playerMode) {
            StreamType2.LIVE_ADVANCED_TV -> {
                setButtonEnabled(true, playView)
            }

            StreamType2.VOD -> {
                setButtonEnabled(true, playView)
            }

            StreamType2.LIVE -> {
                setButtonEnabled(false, playView)
            }

            StreamType2.VOD_DTP -> {
                setButtonEnabled(true, playView)
            }

            else -> {
            }
        }
    }

    fun setPlaybackSource(playbackSource: PlaybackSource?) {
        this.playbackSource = playbackSource
        updateControls()
    }

    fun hideView() {
        visibility = View.INVISIBLE
        llControls.visibility = View.INVISIBLE
    }

    /**
     * Reads and writes go to llControls, not to this layout, so setEnabled(false) makes
     * onButtonClicked return early.
     */
    override fun isEnabled(): Boolean {
        return llControls.isEnabled
    }

    fun setPlaying(playing: Boolean) {
        isPlaying = playing
        updateButtonIcon()
    }

    fun showView() {
        visibility = View.VISIBLE
        requestLayout()
        llControls.visibility = VISIBLE
        llControls.requestLayout()
    }

    override fun setEnabled(enabled: Boolean) {
        llControls.isEnabled = enabled
    }
}
