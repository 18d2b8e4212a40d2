/*
 * Draws a time-based seek bar for a program. updateProgress maps start, end, clock and play times
 * (in seconds) onto max, progress and secondaryProgress, and records the clock position. onDraw
 * then overlays a live-marker bitmap at that position and tick-mark bitmaps at the positions given
 * to setTickMark or setTickMarks. Colours come from one helper that picks a grey pair for live
 * mode or blocked seeking and a brand pair otherwise. Only setIsFRWDBlocked applies the tints, so
 * call setPlayerMode before it; the live marker re-reads the colours on every draw.
 */
package com.melvero.mca.go.common.widgets.progressbar

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.widget.AppCompatSeekBar
import ar.onvideo.R
import app.extensions.drawableToBitmap
import app.SessionFacade
import playback.StreamType2
import util.KeyValuePair

/**
 * This classe extends [SeekBar] in order to show extra info: tick marks, live marker, some
 * drawings and some decoration depending on PlayerMode and on live program status
 *
 */
class DecoratorSeekBar @JvmOverloads constructor(context: Context,
                                                 attrs: AttributeSet? = null,
                                                 defStyleAttr: Int = 0) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    companion object

    /**
     * Clock position in progress units (seconds since program start), written by updateProgress.
     * It is null until then, which suppresses the live marker.
     */
    private var livePosition: Int? = null
    /**
     * Tick positions in the same progress units; null means no ticks are drawn.
     */
    private var tickMarks: IntArray? = null
    /**
     * Only stored and returned through its getter and setter; nothing in this class reads it.
     */
    private var minPosition: Int = 0
    private var playerMode: StreamType2? = null
    /**
     * Both bitmaps are decoded once at construction; if either is null, its drawing step is
     * skipped.
     */
    private val tickBitmap: Bitmap? = context.drawableToBitmap(R.drawable.tick_mark)
    private val nowTickBitmap: Bitmap? = context.drawableToBitmap(R.drawable.tick_mark_on_now)
    /**
     * Together with playerMode, this selects the colour pair in getSeekBarColors.
     */
    private var frwdBlocked: Boolean? = false

    fun getMinPosition(): Int {
        return minPosition
    }

    fun setMinPosition(minPosition: Int) {
        this.minPosition = minPosition
    }

    private fun drawLiveMarker(appScale: Float, canvas: Canvas) {
        val livePositionSafe = livePosition
        val bmp = nowTickBitmap

        if (livePositionSafe == null || bmp == null) return
        val mPaint = Paint()
        // SRC_IN keeps the bitmap's alpha shape and fills it with the pair's value colour, so the
        // marker follows the current mode.
        mPaint.colorFilter = PorterDuffColorFilter(getSeekBarColors().getValue(), PorterDuff.Mode.SRC_IN)

        val y = (height / 2).toFloat()
        val seekbarMiddle = y - bmp.height / 2
        // Centres the bitmap on the position. For example, livePosition 1800, appScale 0.2,
        // paddingLeft 16 and a 24-pixel-wide bitmap give x = 360 + 16 - 12 = 364. The y value
        // likewise subtracts half the bitmap height from the vertical middle.
        val x = livePositionSafe * appScale + paddingLeft - bmp.width / 2
        canvas.drawBitmap(bmp, x, seekbarMiddle, mPaint)
    }

    private fun drawTickMarks(appScale: Float, canvas: Canvas) {
        val img = tickBitmap ?: return
        val marks = tickMarks ?: return

        val y = (height / 2).toFloat()
        val seekbarMiddle = y - img.height / 2
        if (marks.isNotEmpty()) {
            for (tick in marks) {
                val x = tick * appScale + paddingLeft - img.width / 2
                // Ticks are drawn with no paint, so unlike the live marker they are not tinted.
                canvas.drawBitmap(img, x, seekbarMiddle, null)
            }
        }
    }

    /**
     * ObjectAnimator drives the named property through its setter (setProgress or
     * setSecondaryProgress) over 500 ms with deceleration. This path bypasses setProgressValue, so
     * the content description is not updated.
     */
    private fun animateProgress(propertyName: String, newProgressValue: Int) {
        val animation = ObjectAnimator.ofInt(this, propertyName, newProgressValue)
        animation.duration = 500L
        animation.interpolator = DecelerateInterpolator()
        animation.start()
    }

    private fun getSeekBarColors(): KeyValuePair<Int, Int> {
        val res = resources
        // Live mode or blocked seeking yields the grey9/almostWhite pair; anything else, including
        // a null playerMode, yields the timeline/primary_brand pair.
        return if (playerMode === StreamType2.LIVE || frwdBlocked == true) {
            KeyValuePair<Int, Int>(res.getColor(R.color.grey9, null), res.getColor(R.color.almostWhite, null))
        } else {
            KeyValuePair<Int, Int>(res.getColor(R.color.timeline, null), res.getColor(R.color.primary_brand, null))
        }
    }

    private fun setProgressValue(progress: Int) {
        setProgress(progress)
        setContentDescription(progress.toString())
    }

    /*
     * PUBLIC
     */

    fun clearTickMarks() {
        tickMarks = null
        // drawTickMarks returns early on null tickMarks, so the next draw shows no ticks.
        invalidate()
    }

    /**
     * This method calculates the progress of the seekbar based on the program start and end times.
     *
     *
     * The secondary progress shows the current time, and the play position never goes past it.
     *
     *
     * @return the play position, or -1 when the times are not valid
     */
    fun updateProgress(startTimeInSeconds: Long, endTimeInSeconds: Long, positionSeconds: Long, animate: Boolean): Int {
        val programDuration = endTimeInSeconds - startTimeInSeconds

        // Any zero time hides the bar and returns -1 without touching progress or livePosition.
        if (startTimeInSeconds == 0L || endTimeInSeconds == 0L || programDuration == 0L) {
            visibility = View.GONE
            return -1
        }

        // max is set first so the progress values that follow are not clamped to an earlier,
        // smaller max.
        max = (endTimeInSeconds - startTimeInSeconds).toInt()
        var nowPosition = (SessionFacade.getCurrentTimeInSeconds() - startTimeInSeconds).toInt()
        var playPosition = (positionSeconds - startTimeInSeconds).toInt()

        // Keeps the play position from passing the clock. For example, start 1000, end 4600, clock
        // 2800 and position 3000 give max 3600, nowPosition 1800 and playPosition 2000, which
        // becomes 1800 and is returned.
        if (playPosition - nowPosition >= 0) {
            playPosition = nowPosition
        }

        // A negative position (clock or play time before the program start) leaves progress
        // unchanged. The bar is still shown and the negative playPosition is returned.
        if (playPosition >= 0 && nowPosition >= 0) {
            if (animate) {
                animateProgress("progress", playPosition)
                animateProgress("secondaryProgress", nowPosition)
            } else {
                setProgressValue(playPosition)
                secondaryProgress = nowPosition
            }
        }

        if (visibility != View.VISIBLE) visibility = View.VISIBLE

        livePosition = nowPosition

        return playPosition
    }

    /**
     * Locks on this view instance while drawing.
     */
    @Synchronized
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val progressBarWidth = width - paddingLeft - paddingRight
        // Pixels per progress unit; each marker's x is position * appScale + paddingLeft.
        val appScale = progressBarWidth.toFloat() / max

        // The negated comparison also rejects NaN (zero width and zero max), not just zero or
        // negative scales.
        if (!(appScale > 0f)) return

        drawLiveMarker(appScale, canvas)
        drawTickMarks(appScale, canvas)
    }

    fun setIsFRWDBlocked(isEnabled: Boolean) {
        frwdBlocked = isEnabled
        val backgroundColor: Int
        val progressColor: Int
        val colors = getSeekBarColors()

        backgroundColor = colors.component1()
        progressColor = colors.component2()

        // Progress and secondary progress both take the pair's first colour, and the thumb takes
        // the second. frwdBlocked is stored first because getSeekBarColors reads it.
        progressTintList = ColorStateList.valueOf(backgroundColor)
        secondaryProgressTintList = ColorStateList.valueOf(backgroundColor)
        secondaryProgressTintMode = PorterDuff.Mode.SRC_IN
        thumbTintList = ColorStateList.valueOf(progressColor)

    }

    fun setPlayerMode(playerMode: StreamType2?) {
        this.playerMode = playerMode
    }

    fun setTickMark(position: Int) {
        // Replaces any existing marks with this single one.
        tickMarks = intArrayOf(position)
        invalidate()
    }

    fun setTickMarks(dots: IntArray) {
        this.tickMarks = dots
        invalidate()
    }
}
