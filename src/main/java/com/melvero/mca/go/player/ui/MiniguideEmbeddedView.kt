/*
 * Embedded miniguide control with a title, a program progress bar and a focus image, whose alpha
 * is 0.3 while loading and 1.0 once content is bound. It implements PlayerControls so the cover
 * view can drive it. pause hides the view and hideControls shows it again, stop and resume start
 * and clear a fade on the title, and setPlayerMode and showError do nothing.
 */
package com.melvero.mca.go.player.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import ar.onvideo.R
import app.display.TypefaceCache
import app.extensions.hide
import app.extensions.isAnimating
import app.extensions.makeInvisible
import app.extensions.makeVisible
import app.player3.PlayerControls
import app.ui.binding.MiniGuideEmbeddedBinding
import ui.types.FontStyle
import playback.StreamType2
import com.melvero.mca.go.common.widgets.progressbar.ProgramProgressBar
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView
import com.melvero.mca.gvpclient.model.app.LineUpItem
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.app.log
import java.util.Objects

class MiniguideEmbeddedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), PlayerControls {

    private val binding = MiniGuideEmbeddedBinding.inflate(LayoutInflater.from(context), this, true)
    private val focusImageView: ImageView = binding.playerEmbeddedFocusImageview
    private val titleTextView: DecoratorTextView = binding.playerEmbeddedTitleTextview
    private val progressBar: ProgramProgressBar = binding.playerEmbeddedProgressBar

    init {
        this.titleTextView.typeface = TypefaceCache.getTypeface(context, FontStyle.EXTRA_BOLD)
    }

    /**
     * Makes this view visible, undoing the hide done by pause.
     */
    override fun hideControls() {
        this.makeVisible()
    }

    /**
     * Empties the title and hides the progress bar. showLoading uses it before dimming the focus
     * image.
     */
    fun resetContent() {
        this.titleTextView.text = ""
        progressBar.makeInvisible()
    }

    fun setFocusAlpha(alpha: Float) {
        focusImageView.alpha = alpha
    }

    override fun setPlayerMode(playerMode: StreamType2) {
    }


    /**
     * A null schedule leaves the title, progress bar and alpha unchanged, and the line-up item is
     * only logged.
     */
    override fun showLiveSchedule(programLiveSchedule: LiveSchedule?, lineUpItem: LineUpItem?) {
        if (programLiveSchedule != null) {
            programLiveSchedule.log()
            if (lineUpItem != null) {
                lineUpItem.log()
            }
            titleTextView.setTitleText(programLiveSchedule)
            progressBar.setLiveProgram(programLiveSchedule)
            this.setFocusAlpha(1.0f)
        }
    }

    override fun play(playableItem: PlayableItem) {
        Objects.toString(playableItem)

        titleTextView.setTitleText(playableItem)

        this.setFocusAlpha(1.0f)
    }

    override fun pause() {
        this.hide()
    }

    override fun stop() {
        val animation = AnimationUtils.loadAnimation(context, R.anim.alpha_anim_autoplay)

        // A fade already running on the title is not restarted by repeated calls.
        if (!titleTextView.isAnimating()) {
            titleTextView.startAnimation(animation)
        }
    }

    override fun showError() {

    }




    /**
     * Loading state: visible, empty title, hidden progress bar and focus image at 0.3 alpha. play,
     * showSchedule or showLiveSchedule with a schedule set the alpha back to 1.0.
     */
    override fun showLoading() {
        this.hideControls()
        this.resetContent()
        this.setFocusAlpha(0.3f)
    }

    override fun resume() {
        titleTextView.clearAnimation()
    }

    /**
     * Same title and alpha update as showLiveSchedule, but it leaves the progress bar alone and
     * takes a non-null schedule.
     */
    fun showSchedule(programLiveSchedule: LiveSchedule) {
        programLiveSchedule.log()
        titleTextView.setTitleText(programLiveSchedule)
        this.setFocusAlpha(1.0f)
    }

    companion object {
    }
}
