/*
 * Renders a player's bottom seek bar together with a time text and a position bubble, in one of
 * two modes. In TIMESTAMP mode the bar covers a start-to-end timestamp window, and in SECONDS mode
 * it counts plain seconds from zero. Callers set the range with setTimestampRange or
 * setSecondsRange and then push positions through updateProgress. Each of these moves the bar,
 * rewrites the bubble as either a time or a live icon, and places the bubble over the position. A
 * seek listener keeps drags between the minimum and buffered positions and freezes them when
 * forwarding is blocked or the stream is LIVE. It also shows thumbnails while seeking and posts
 * player events when a touch starts and ends.
 */
package com.melvero.mca.go.player.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import ar.onvideo.R
import app.extensions.DateUtils
import app.extensions.TimeFormatUtils
import app.extensions.hide
import app.extensions.isVisible
import app.extensions.makeInvisible
import app.extensions.makeVisible
import app.log2.PayTvLogger
import app.playback.TimeBounds
import app.playback.isWithinCdnTolerance
import app.cast.events.PlayerEvents
import app.ui.binding.BottomPlayerControlsBinding
import com.melvero.mca.go.common.widgets.progressbar.DecoratorSeekBar
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView
import com.melvero.mca.gvpclient.model.app.Thumbnail
import kotlin.math.abs
import playback.StreamType2
import playback.isLive
import app.player3.TimeDisplayMode

class BottomPlaybackControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * This is inflated attached to this layout, and the initializers below read views from it, so
     * it must stay the first property.
     */
    private val binding = BottomPlayerControlsBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    private val controlsLayout: View = binding.container
    private val timeText: TextView = binding.timeText
    private val bubbleTimeText: DecoratorTextView = binding.bubbleTimeText
    private val bubbleLiveImage: ImageView = binding.bubbleLiveImage
    private val bubbleLayout: FrameLayout = binding.bubbleLayout
    private val thumbnailView: ThumbnailPlayerView = binding.thumbnail
    private val seekBar: DecoratorSeekBar = binding.seekBar

    /**
     * These are the window bounds for TIMESTAMP mode, and toPlaybackPosition adds startTime to bar
     * progress. setSecondsRange zeroes both.
     */
    private var startTime = 0L
    private var endTime = 0L
    private var timeMode: TimeDisplayMode = TimeDisplayMode.SECONDS
    /**
     * seeking is true from an allowed touch start until its release. While it is true,
     * thumbnailShown decides whether the thumbnail preview appears.
     */
    private var seeking = false
    private var thumbnailShown = false
    private var playerMode: StreamType2? = null
    /**
     * When this is true, drags snap back to the progress recorded at touch start and no seek
     * events are posted.
     */
    private var frwdBlocked = false

    init {
        seekBar.setThumbOffset(seekBar.thumb.minimumHeight / 2)
        setStartTime(0L)
        setEndTime(0L)
        setupSeekListener()
    }

    /**
     * Only this view's seek listener writes this. setSeekBarProgress reads it to decide whether to
     * show the thumbnail.
     */
    var isSeeking: Boolean
        get() = seeking
        private set(value) { seeking = value }

    /**
     * This only clears the flag. The thumbnail view itself is hidden when a touch is released.
     */
    fun hideThumbnail() {
        thumbnailShown = false
    }

    fun showControls() {
        PayTvLogger.d("Show controls")
        visibility = View.VISIBLE
        requestLayout()
        controlsLayout.visibility = View.VISIBLE
        controlsLayout.requestLayout()
    }

    /**
     * INVISIBLE keeps the view's space in the layout, and no relayout is requested.
     */
    fun hideControls() {
        PayTvLogger.d("Hide controls")
        visibility = View.INVISIBLE
        controlsLayout.visibility = View.INVISIBLE
    }

    /**
     * The thumbnails become visible only during a drag, via setSeekBarProgress.
     */
    fun showThumbnails(prevThumbnail: Thumbnail?, nextThumbnail: Thumbnail?) {
        thumbnailShown = true
        thumbnailView.setThumbnails(prevThumbnail, nextThumbnail)
    }

    fun setIsFRWDBlocked(isBlocked: Boolean) {
        PayTvLogger.d("PlayerMode .. $playerMode - $isBlocked")
        frwdBlocked = isBlocked
        seekBar.setIsFRWDBlocked(isBlocked)
    }

    /**
     * This is skipped only when both bounds are zero or negative. liveOffsetSeconds = -1 means no
     * offset, so liveness then rests on the CDN tolerance check alone.
     */
    fun setTimestampRange(startTimestamp: Long, endTimestamp: Long, progress: Long) {
        PayTvLogger.d("Timestamp range - start: ${DateUtils.formatTimestamp(startTimestamp)}, end: ${DateUtils.formatTimestamp(endTimestamp)}, progress: ${DateUtils.formatTimestamp(progress)}")

        if (startTimestamp <= 0 && endTimestamp <= 0) {
            return
        }
        timeMode = TimeDisplayMode.TIMESTAMP
        setStartTime(startTimestamp)
        setEndTime(endTimestamp)
        val seekBarProgress = seekBar.updateProgress(startTimestamp, endTimestamp, progress, animate = true)
        updateBubble(progress, seekBarProgress, liveOffsetSeconds = -1)
        setTimeText(TimeFormatUtils.formatDateTimeRange(startTimestamp, endTimestamp))
    }

    /**
     * This returns early only when both values are zero or negative. For example, 3600 and 600 set
     * max 3600 and progress 600, and the time text becomes "- " plus 3000 seconds formatted.
     */
    fun setSecondsRange(totalSeconds: Int, currentSeconds: Int) {
        PayTvLogger.d("Seconds range - total: $totalSeconds, current: $currentSeconds")

        if (totalSeconds <= 0 && currentSeconds <= 0) {
            return
        }
        timeMode = TimeDisplayMode.SECONDS
        setStartTime(0L)
        setEndTime(0L)
        seekBar.max = totalSeconds
        seekBar.progress = currentSeconds
        // Clearing secondary progress also turns off the buffered-position clamp in the seek
        // listener, which applies only when secondaryProgress is at least 1.
        seekBar.secondaryProgress = 0
        seekBar.clearTickMarks()
        setBubbleProgress(currentSeconds)
        updateTimeText(currentSeconds)
    }

    /**
     * The seek bar maps currentTimeMs through the stored window to a bar position. The time text
     * changes only in SECONDS mode.
     */
    fun updateProgress(currentTimeMs: Long, liveOffsetSeconds: Int) {
        PayTvLogger.d("Update progress - current: ${DateUtils.formatTimestamp(currentTimeMs)}, liveOffset: $liveOffsetSeconds")
        val progress = seekBar.updateProgress(startTime, endTime, currentTimeMs, animate = true)
        updateBubble(currentTimeMs, progress, liveOffsetSeconds)
        updateTimeText(progress)
    }

    /** Back to the start when an item completes or a new one starts: no progress and no time text. */
    fun resetProgress() {
        seekBar.progress = 0
        timeText.text = ""
    }

    /**
     * The seek listener reads this bound back, and drags at or below it snap to it when it is
     * positive.
     */
    fun setSeekBarMinPosition(position: Int) {
        PayTvLogger.d("Set min position: $position")
        seekBar.setMinPosition(position)
    }

    /**
     * A null mode still reaches the seek bar but leaves timeMode as it was. Otherwise live modes
     * select TIMESTAMP and all other modes select SECONDS.
     */
    fun setPlayerMode(mode: StreamType2?) {
        playerMode = mode
        seekBar.setPlayerMode(mode)
        mode?.let {
            timeMode = if (playerMode?.isLive == true) TimeDisplayMode.TIMESTAMP
            else TimeDisplayMode.SECONDS
        }
    }

    fun setLifeCycleOwner(lifecycleOwner: LifecycleOwner) {
        thumbnailView.setLifeCycleScope(lifecycleOwner.lifecycleScope)
    }

    private fun setStartTime(timestamp: Long) { startTime = timestamp }

    private fun setEndTime(timestamp: Long) { endTime = timestamp }

    /**
     * Only the seek listener calls this, always with a value it has already clamped.
     */
    private fun setSeekBarProgress(progress: Int) {
        PayTvLogger.d("Set seek progress: $progress")

        seekBar.progress = progress
        if (isSeeking && thumbnailShown) {
            thumbnailView.makeVisible()
            thumbnailView.setThumbnailPosition(progress)
            positionBubble(thumbnailView, progress)
        }
        setBubbleProgress(progress)
        updateTimeText(progress)
    }

    /**
     * Bar progress is turned back into a time. For example, start 1000 and progress 30 give 1030
     * in TIMESTAMP mode, while SECONDS mode keeps the progress as it is. The -1 offset leaves the
     * live check to the CDN tolerance alone.
     */
    private fun setBubbleProgress(progress: Int) {
        PayTvLogger.d("Set bubble progress: $progress")
        val actualTime = toPlaybackPosition(progress)

        if (timeMode == TimeDisplayMode.TIMESTAMP && isPositionLive(actualTime, -1)) {
            showLiveBubble()
        } else {
            setBubbleText(formatTime(actualTime))
        }
        positionBubble(bubbleLayout, progress)
    }

    /**
     * Unlike setBubbleProgress, this takes the playback time directly, and a live offset from the
     * caller can mark the position as live.
     */
    private fun updateBubble(currentTimeMs: Long, seekProgress: Int, liveOffsetSeconds: Int) {
        PayTvLogger.d("Update bubble - time: $currentTimeMs, progress: $seekProgress, liveOffset: $liveOffsetSeconds")
        when {
            timeMode == TimeDisplayMode.TIMESTAMP
                    && isPositionLive(currentTimeMs, liveOffsetSeconds) -> showLiveBubble()
            else -> setBubbleText(formatTime(currentTimeMs))
        }
        positionBubble(bubbleLayout, seekProgress)
    }

    /**
     * The text is swapped for the live icon and the bubble background is cleared, and
     * setBubbleText restores both.
     */
    private fun showLiveBubble() {
        PayTvLogger.d("Show live bubble")
        bubbleTimeText.makeInvisible()
        bubbleLiveImage.makeVisible()
        bubbleLiveImage.setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.ic_seek_live_bubble)
        )
        bubbleLayout.setBackgroundColor(0)
    }

    private fun setBubbleText(text: String) {
        PayTvLogger.d("Set bubble text: $text")

        bubbleTimeText.apply {
            this.text = text
            makeVisible()
        }
        bubbleLiveImage.makeInvisible()
        bubbleLayout.setBackgroundResource(R.drawable.background_player_seekbar_position)
    }

    // A position counts as live when the given offset is small enough or the timestamp is near the live edge
    private fun isPositionLive(timestamp: Long, liveOffsetSeconds: Int): Boolean {
        // -1 is the marker for "no offset given", and it skips the offset test entirely.
        return (liveOffsetSeconds != -1 && abs(liveOffsetSeconds) < TimeBounds.maxTimestamp) ||
                isWithinCdnTolerance(timestamp)
    }

    /**
     * For example, max 3600 and progress 600 show "- " followed by 3000 seconds formatted. In
     * TIMESTAMP mode the range text written by setTimestampRange stays.
     */
    private fun updateTimeText(progress: Int) {
        if (timeMode == TimeDisplayMode.SECONDS) {
            val remainingSeconds = seekBar.max - progress
            setTimeText("- ${TimeFormatUtils.formatDuration(remainingSeconds, false)}")
        }
    }

    private fun setTimeText(text: String) {
        timeText.apply {
            this.text = text
            makeVisible()
        }
    }

    private fun toPlaybackPosition(progress: Int): Long = when {
        timeMode == TimeDisplayMode.TIMESTAMP -> startTime + progress
        else -> progress.toLong()
    }

    /**
     * Zero becomes DEFAULT_TIME in both modes. TIMESTAMP values are treated as seconds and scaled
     * to milliseconds for formatting.
     */
    private fun formatTime(timeInSeconds: Long): String = when {
        timeInSeconds == 0L -> DEFAULT_TIME
        timeMode == TimeDisplayMode.SECONDS ->
            TimeFormatUtils.formatDurationSeconds(timeInSeconds, false)
        else -> TimeFormatUtils.formatTimeOrDefault(timeInSeconds * 1000, DEFAULT_TIME)
    }


    private fun setupSeekListener() {
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // This is recorded at touch start only when seeking is blocked, and blocked drags snap
            // back to it.
            private var lastProgress = 0

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                PayTvLogger.d("Progress changed - progress: $progress, fromUser: $fromUser")
                // Programmatic writes, including the snap-back and the clamped writes below,
                // arrive with fromUser false and stop here, as do changes while the view is
                // hidden.
                if (!fromUser || !isVisible()) return

                if (frwdBlocked || playerMode == StreamType2.LIVE) {
                    seekBar.progress = this.lastProgress
                } else {
                    val minPos = this@BottomPlaybackControlView.seekBar.getMinPosition()
                    val secondaryProgress = this@BottomPlaybackControlView.seekBar.secondaryProgress

                    // Keep the user's seek between the minimum position and the buffered progress
                    val adjustedProgress = when {
                        // For example, with minimum 100 and buffered 500, a drag to 50 becomes
                        // 100, a drag to 700 becomes 500, and a drag to 300 stays 300.
                        progress <= minPos && minPos > 0 -> minPos
                        secondaryProgress in 1..<progress -> secondaryProgress
                        else -> progress
                    }
                    setSeekBarProgress(adjustedProgress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                PayTvLogger.d("Start tracking position: ${seekBar.progress}")
                if (!isVisible()) return

                if (!frwdBlocked && playerMode != StreamType2.LIVE) {
                    // An allowed drag posts postStopped then postLoaded. It then marks seeking so
                    // thumbnails may show and sets a tick mark where the drag began.
                    PlayerEvents.postStopped()
                    PlayerEvents.postLoaded()
                    isSeeking = true
                    this@BottomPlaybackControlView.seekBar.setTickMark(this@BottomPlaybackControlView.seekBar.progress)
                } else {
                    lastProgress = seekBar.progress
                }
            }

            // This runs even when the view is hidden. An allowed release ends seeking, hides the
            // thumbnail and clears the tick mark, then posts the final progress via
            // postChannelSelected.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                PayTvLogger.d("Stop tracking position: ${seekBar.progress}")
                if (!frwdBlocked && playerMode != StreamType2.LIVE) {
                    PlayerEvents.postAdStarted()
                    isSeeking = false
                    thumbnailView.hide()
                    this@BottomPlaybackControlView.seekBar.clearTickMarks()
                    PlayerEvents.postChannelSelected(seekBar.progress)
                }
            }
        })
    }

    /**
     * The x position is progress * contentWidth / max along the padded track. For width 1000,
     * padding 20, max 100, progress 10 and a view 80 wide: contentWidth is 960 and position is 96,
     * so x = seekBar.x + 96 + 20 - 40.
     */
    private fun positionBubble(view: View, progress: Int) {
        val safeProgress = maxOf(progress, 0)
        PayTvLogger.d("Position bubble: $safeProgress")

        val padding = seekBar.paddingLeft
        val contentWidth = seekBar.width - (padding * 2)

        // A seek bar narrower than twice its left padding, such as width 0 before layout, leaves
        // the view where it is.
        if (contentWidth < 0) return

        val position = ((safeProgress * contentWidth).toFloat() / seekBar.max)
        val bubbleWidth = view.width / 2f
        val centerPoint = seekBar.max / 2f

        view.x = when {
            // In the first half the view is centred on the position but clamped to the track's
            // left edge. In the second half it is clamped so it never passes the right end.
            safeProgress in 0..<centerPoint.toInt() ->
                if (position > bubbleWidth) seekBar.x + position + padding - bubbleWidth
                else seekBar.x + padding
            else ->
                if ((contentWidth.toFloat() - position) < bubbleWidth)
                    // This puts the view's right edge at the end of the track.
                    seekBar.x + contentWidth + padding - (bubbleWidth * 2)
                else position + seekBar.x + padding - bubbleWidth
        }

        view.makeVisible()
    }

    companion object {
        private const val DEFAULT_TIME = "00:00"
    }
}
