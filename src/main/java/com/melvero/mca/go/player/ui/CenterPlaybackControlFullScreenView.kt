/*
 * Full-screen center controls with a play/pause button flanked by two Lottie buttons whose
 * command, icon and enabled state depend on playerMode, the playback source and whether forward
 * seeking is blocked. Each button's tag holds its current PlaybackCommand. onButtonClicked
 * dispatches on that tag, and updateControls and updatePlayButton rewrite it. Seek taps accumulate
 * into a burst that a main-thread handler debounces for one second, then report the total through
 * PlayerEvents. While a burst runs, jumpInProgress freezes seek-button enabling and clickBlocked
 * stays set until the burst ends. playerMode has to be set before setPlaybackSource, because
 * updateControls does nothing while it is null.
 */
package com.melvero.mca.go.player.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ar.onvideo.R
import app.SessionFacade
import app.cast.events.PlayerEvents
import app.extensions.fadeOut
import app.extensions.hide
import app.extensions.makeInvisible
import app.extensions.makeVisible
import app.localization.LocalizedText
import app.player3.PlaybackCommand
import app.playback.DefaultConstants
import app.ui.binding.PlayerControlsBinding
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import playback.PlaybackSource
import playback.StreamType2

class CenterPlaybackControlFullScreenView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    var playerMode: StreamType2? = null

    /**
     * This is nullable, but every read compares it with true or false explicitly. A null value
     * therefore counts as neither blocked nor unblocked.
     */
    private var isFrwdBlocked: Boolean? = false

    fun setIsFRWDBlocked(blocked: Boolean) {
        isFrwdBlocked = blocked
        updateControls()
    }

    private var playbackSource: PlaybackSource? = null
    private var isPlaying = false
    /**
     * These hold the running totals of the current seek burst. Each tap adds
     * DefaultConstants.primaryDefault in one direction and zeroes the other, so at most one total
     * is non-zero.
     */
    private var forwardSkipAmount = 0
    private var backwardSkipAmount = 0
    /**
     * This is true from the first seek tap until the debounce fires. While it is set,
     * setSeekButtonEnabled returns at once, so mode or source updates cannot change seek buttons
     * mid-burst.
     */
    private var jumpInProgress = false
    /**
     * Play, pause, stop, restart and live clicks clear this at once. Seek clicks leave it set
     * until clearJumpInProgress runs, and isClickBlocked reports that window to callers.
     */
    private var clickBlocked = false

    // 嵌入模式标志
    var isEmbeddedPlaylistPlayer = false

    private val binding = PlayerControlsBinding.inflate(LayoutInflater.from(context), this, true)

    private val playView = binding.centerButton
    private val rewindView = binding.leftButton
    private val forwardView = binding.rightButton
    private var llControls: View = binding.controlsLayout
    private val rewindButtonNumber = binding.leftNumber
    private val rewindButtonText = binding.leftText
    private val forwardButtonNumber = binding.rightNumber
    private val forwardButtonText = binding.rightText

    /**
     * This handler is bound to the main looper, so the debounced runnable touches views on the UI
     * thread.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper())
    private val mRunnable = Runnable { clearJumpInProgress() }
    val runnable: Runnable
        get() = mRunnable

    init {
        // do initial init
        updatePlayButton()
        // The seconds labels are read from SessionFacade once here and are not refreshed
        // afterwards.
        forwardButtonNumber.setText(SessionFacade.getForwardSeekSeconds().toString())
        rewindButtonNumber.setText(SessionFacade.getRewindSeekSeconds().toString())
        listenToClick()
    }

    private fun showRestartButton() =
        setControlState(rewindView, PlaybackCommand.RESTART, rewindButtonNumber, false, R.drawable.ic_restart)

    private fun showRewindButton() =
        setControlState(rewindView, PlaybackCommand.REWIND, rewindButtonNumber, true, R.drawable.ic_rewind_enabled)

    private fun listenToClick() {
        forwardView.setOnClickListener { onButtonClicked(forwardView) }
        rewindView.setOnClickListener { onButtonClicked(rewindView) }
        playView.setOnClickListener { onButtonClicked(playView) }
    }

    private fun showForwardButton() =
        setControlState(forwardView, PlaybackCommand.FORWARD, forwardButtonNumber, true, R.drawable.ic_forward_enabled)

    private fun showLiveButton() =
        setControlState(forwardView, PlaybackCommand.LIVE, forwardButtonNumber, false, R.drawable.ic_live_enabled)

    private fun showStopButton() =
        setControlState(forwardView, PlaybackCommand.STOP, forwardButtonNumber, false, R.drawable.ic_stop)

    /**
     * This picks each side button's command, then its enabled state. For example, with a LOCAL
     * source, forward blocked and VOD, the left button becomes RESTART and the right becomes
     * FORWARD. The VOD branch below then disables forward, because isFrwdBlocked == false is not
     * met.
     */
    private fun updateControls() {
        if (playerMode == null) return
        playView.makeVisible()
        rewindView.makeVisible()
        forwardView.makeVisible()

        updatePlayButton()
        // For a LOCAL source the right button is a seek or live control. Any other source,
        // including null, always gets STOP on the right.
        if (playbackSource == PlaybackSource.LOCAL) {
            if (isFrwdBlocked == true) {
                when (playerMode) {
                    StreamType2.LIVE_ADVANCED_TV -> {
                        showRestartButton()
                        showLiveButton()
                    }
                    StreamType2.VOD -> {
                        showRestartButton()
                        showForwardButton()
                    }
                    else -> {
                        showRewindButton()
                        showForwardButton()
                    }
                }
            } else {
                showRewindButton()
                showForwardButton()
            }
        } else {
            // When forward is blocked, restart replaces rewind for LIVE_ADVANCED_TV and VOD; every
            // other mode keeps rewind.
            if (isFrwdBlocked == true) {
                when (playerMode) {
                    StreamType2.LIVE_ADVANCED_TV, StreamType2.VOD -> showRestartButton()
                    else -> showRewindButton()
                }
            } else {
                showRewindButton()
            }
            showStopButton()
        }
        // Outside a seek burst, these calls decide which buttons respond. Modes not listed keep
        // whatever enabled state they already had.
        when (playerMode) {
            StreamType2.LIVE_ADVANCED_TV -> {
                setButtonEnabled(true, playView)
                setSeekButtonEnabled(true, rewindView, rewindButtonNumber)
                // For a non-REMOTE source the forward button's enabled state is left as it was.
                if (playbackSource == PlaybackSource.REMOTE) setSeekButtonEnabled(true, forwardView, forwardButtonNumber)
            }
            StreamType2.VOD -> {
                setButtonEnabled(true, playView)
                setSeekButtonEnabled(true, rewindView, rewindButtonNumber)
                setSeekButtonEnabled(isFrwdBlocked == false, forwardView, forwardButtonNumber)
            }
            StreamType2.LIVE -> {
                setButtonEnabled(false, playView)
                setSeekButtonEnabled(false, rewindView, rewindButtonNumber)
                if (playbackSource == PlaybackSource.REMOTE) setSeekButtonEnabled(true, forwardView, forwardButtonNumber)
                else setSeekButtonEnabled(false, forwardView, forwardButtonNumber)
            }
            StreamType2.VOD_DTP -> {
                setButtonEnabled(true, playView)
                // 如果是嵌入模式，隐藏快进快退按钮
                if (isEmbeddedPlaylistPlayer) {
                    forwardView.hide()
                    rewindView.hide()
                    forwardButtonNumber.hide()
                    rewindButtonNumber.hide()
                } else {
                    setSeekButtonEnabled(true, forwardView, forwardButtonNumber)
                    setSeekButtonEnabled(true, rewindView, rewindButtonNumber)
                }
            }
            else -> {
            }
        }
    }

    /**
     * This updates one side's feedback for a seek tap. It restarts the Lottie animation, clears
     * the opposite side's text and writes the formatted running total.
     */
    private fun setJumpState(
        button: LottieAnimationView,
        amount: Int,
        formatResId: Int,
        text: TextView,
        otherText: TextView,
        numberView: TextView,
        animationRes: Int
    ) {
        button.cancelAnimation()

        // The composition loads asynchronously, and the animation only plays if loading returns a
        // non-null result.
        LottieComposition.Factory.fromRawFile(button.context, animationRes) { composition ->
            if (composition != null) {
                button.setComposition(composition)
                button.playAnimation()
            }
        }

        otherText.text = ""
        text.text =
            String.format(LocalizedText.getFormattedString(formatResId), amount)
        // This branch runs only on the first tap of a burst, when the total equals one step. The
        // number fades to transparent over 300 ms and the action text is faded out.
        // showTextBelowAmount restores the number later.
        if (amount == DefaultConstants.primaryDefault) {
            numberView.animate().alpha(0.0f).setDuration(300).start()
            text.fadeOut {}
        }
    }

    /**
     * postAdStarted is posted even when disabled. The branch follows the button's current tag, so
     * the same view can mean REWIND or RESTART, or FORWARD, LIVE or STOP. RESTART posts
     * postChannelSelected(0).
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
            PlaybackCommand.REWIND -> {
                seekToAction(rewind = true)
            }
            PlaybackCommand.FORWARD -> {
                seekToAction(rewind = false)
            }
            PlaybackCommand.STOP -> {
                PlayerEvents.postResumeRequested()
                clickBlocked = false
            }
            PlaybackCommand.RESTART -> {
                PlayerEvents.postChannelSelected(0)
                clickBlocked = false
            }
            PlaybackCommand.LIVE -> {
                PlayerEvents.postChannelsLoaded()
                clickBlocked = false
            }
        }
    }

    /**
     * Three quick rewind taps leave backwardSkipAmount at three steps and forwardSkipAmount at 0.
     * A forward tap in between discards the rewind total and starts the forward count from one
     * step.
     */
    private fun seekToAction(rewind: Boolean) {
        jumpInProgress = true
        if (rewind) {
            backwardSkipAmount += DefaultConstants.primaryDefault
            val current = backwardSkipAmount
            forwardSkipAmount = 0
            setJumpState(
                rewindView,
                current,
                R.string.rewind_value,
                rewindButtonText,
                forwardButtonText,
                rewindButtonNumber,
                R.raw.rewind,
            )
        } else {
            forwardSkipAmount += DefaultConstants.primaryDefault
            val current = forwardSkipAmount
            backwardSkipAmount = 0
            setJumpState(
                forwardView,
                current,
                R.string.forward_value,
                forwardButtonText,
                rewindButtonText,
                forwardButtonNumber,
                R.raw.forward,
            )
        }
        // Removing the pending runnable before posting it again restarts the one-second window on
        // every tap. The total is reported only after a full second with no seek tap.
        mHandler.removeCallbacks(mRunnable)
        mHandler.postDelayed(mRunnable, 1000)
    }

    private fun showTextBelowAmount(amountText: TextView, seekActionText: TextView) {
        amountText.animate().alpha(1.0f)
        seekActionText.makeInvisible()
    }

    /**
     * This reports the finished burst through postErrorCode for a forward total or postVolumeLevel
     * for a backward total. It then unblocks clicks, restores both numbers and hides both action
     * texts. It resets the totals so the next burst starts from zero.
     */
    private fun clearJumpInProgress() {
        jumpInProgress = false
        if (forwardSkipAmount > 0) {
            PlayerEvents.postErrorCode(forwardSkipAmount)
        } else if (backwardSkipAmount > 0) {
            PlayerEvents.postVolumeLevel(backwardSkipAmount)
        }
        clickBlocked = false

        showTextBelowAmount(forwardButtonNumber, forwardButtonText)
        showTextBelowAmount(rewindButtonNumber, rewindButtonText)

        forwardSkipAmount = 0
        backwardSkipAmount = 0
    }

    /**
     * Nothing changes when the view already carries this command, so repeated updateControls calls
     * do not reload icons. The number view is shown for seek commands and hidden for restart, live
     * and stop.
     */
    private fun setControlState(view: LottieAnimationView, state: PlaybackCommand, actionText: TextView, visible: Boolean, iconResId: Int) {
        if (state != view.tag) {
            if (visible) actionText.makeVisible() else actionText.hide()
            view.tag = state
            view.setImageResource(iconResId)
        }
    }

    /**
     * Besides the icon, this writes the PAUSE or PLAY tag that onButtonClicked reads. In LIVE the
     * play button is disabled. In LIVE_ADVANCED_TV with forward blocked, the forward button is
     * enabled without touching its number.
     */
    private fun updatePlayButton() {
        playView.apply {
            if (isPlaying) {
                setImageResource(R.drawable.ic_pause)
                tag = PlaybackCommand.PAUSE
            } else {
                setImageResource(R.drawable.ic_play)
                tag = PlaybackCommand.PLAY
            }
            if (playerMode == StreamType2.LIVE)
                setButtonEnabled(false, playView)
            else if (playerMode == StreamType2.LIVE_ADVANCED_TV && isFrwdBlocked == true && playView.tag != isPlaying)
                setSeekButtonEnabled(true, forwardView, null)
        }
    }

    private fun setButtonEnabled(enabled: Boolean, button: ImageButton?) {
        button?.apply {
            isEnabled = enabled
        }
    }

    /**
     * Disabled buttons and their number text are dimmed to 0.3 alpha rather than hidden. A null
     * text changes only the button.
     */
    private fun setSeekButtonEnabled(enabled: Boolean, view: LottieAnimationView, text: TextView?) {
        if (jumpInProgress) return
        view.apply {
            isEnabled = enabled
            if (enabled) {
                alpha = 1f
                text?.alpha = 1f
            } else {
                alpha = 0.3f
                text?.alpha = 0.3f
            }
        }
    }

    fun isClickBlocked() = clickBlocked

    fun showView() {
        visibility = View.VISIBLE
        requestLayout()
        llControls.visibility = VISIBLE
        llControls.requestLayout()
        forwardView.requestLayout()
        rewindView.requestLayout()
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
     * These return true only when the button is enabled and shows the seek command itself, not
     * restart, live or stop.
     */
    fun isForwardActive() = forwardView.isEnabled && forwardView.tag == PlaybackCommand.FORWARD
    fun isRewindActive() = rewindView.isEnabled && rewindView.tag == PlaybackCommand.REWIND
    fun setPlaying(playing: Boolean) {
        isPlaying = playing
        updatePlayButton()
    }

    /**
     * performClick runs the same listener as a tap, including the enabled check and the seek burst
     * logic.
     */
    fun triggerForward() {
        forwardView.performClick()
    }

    fun triggerRewind() {
        rewindView.performClick()
    }

    /**
     * Enabled state lives on llControls, and onButtonClicked checks it before acting on any
     * button.
     */
    override fun isEnabled(): Boolean {
        return llControls.isEnabled
    }

    override fun setEnabled(enabled: Boolean) {
        llControls.isEnabled = enabled
    }

    /**
     * In LIVE, while the right button is a FORWARD seek, the argument is ignored and the button is
     * disabled. Like all seek enabling, this is skipped during a burst.
     */
    fun setRightButtonEnabled(enabled:Boolean) {
        if (playerMode == StreamType2.LIVE && forwardView.tag == PlaybackCommand.FORWARD) {
            setSeekButtonEnabled(false, forwardView, forwardButtonNumber)
        } else {
            setSeekButtonEnabled(enabled, forwardView, forwardButtonNumber)
        }
    }
}
