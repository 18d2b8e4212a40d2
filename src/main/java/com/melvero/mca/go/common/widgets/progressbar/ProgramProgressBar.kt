/*
 * Shows how far a program, live slot or recording has run, as a whole percentage. Each public
 * entry point validates its input first. On invalid input it hides the bar (INVISIBLE, so layout
 * space is kept) and returns -1 or 0. Otherwise it derives elapsed and total seconds, using the
 * session clock for live programs and recordings, and hands them to applyProgress, which sets or
 * animates progress and makes the bar visible.
 */
package com.melvero.mca.go.common.widgets.progressbar

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ProgressBar
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.PVRRecordingSchedule
import com.melvero.mca.gvpclient.model.app.isEmpty
import com.melvero.mca.gvpclient.model.type.isOnGoing
import app.SessionFacade

class ProgramProgressBar(context: Context, attrs: AttributeSet?) : ProgressBar(context, attrs) {

    companion object

    /*
     * PRIVATE
     */

    private fun applyProgress(current: Long, total: Long, animate: Boolean): Int {
        // A non-positive total returns 0 without changing progress or visibility.
        if (total <= 0) return 0

        // Truncated integer percentage: current 900 of total 3600 gives 25. Elapsed time beyond
        // the total yields values over 100. A negative elapsed value skips the update below, but
        // the bar is still shown and the value is returned.
        val progressRel = (100 * current / total).toDouble().toInt()

        if (progressRel >= 0) {
            if (animate) {
                // Animates through the progress setter over 500 ms, bypassing setProgressValue and
                // its content description.
                val animation = ObjectAnimator.ofInt(this, "progress", progressRel)
                animation.duration = 500L
                animation.interpolator = DecelerateInterpolator()
                animation.start()
            } else {
                setProgressValue(progressRel)
            }
        }

        if (visibility != View.VISIBLE) visibility = View.VISIBLE

        return progressRel
    }

    private fun setProgressValue(progress: Int) {
        setProgress(progress)
        setContentDescription(progress.toString())
    }

    /*
     * PUBLIC
     */

    fun resetProgress() {
        setProgressValue(0)
    }

    fun setProgressByTime(time: Int, duration: Int): Int {

        // A zero time counts as no progress and hides the bar.
        if (duration <= 0 || time <= 0) {
            visibility = View.INVISIBLE
            return 0
        }

        return applyProgress(time.toLong(), duration.toLong(), animate = false)
    }

    fun setLiveProgram(liveProgram: LiveSchedule?): Int = setLiveProgramAnimated(liveProgram, false)

    fun setLiveProgramAnimated(liveProgram: LiveSchedule?, animate: Boolean): Int {
        if (liveProgram == null || isEmpty(liveProgram)) {
            visibility = View.INVISIBLE
            return -1
        }

        val total = liveProgram.endTime - liveProgram.startTime
        // Elapsed seconds since the slot started, measured on the session clock.
        val current = SessionFacade.getCurrentTimeInSeconds() - liveProgram.startTime
        return applyProgress(current, total, animate)
    }

    fun setRecordingProgress(recordingSchedule: PVRRecordingSchedule, animate: Boolean): Int {
        // Only an ongoing recording gets a progress value.
        if (!isOnGoing(recordingSchedule.pvrStateType)) {
            visibility = View.INVISIBLE
            return -1
        }

        val startTime = recordingSchedule.startTime
        val endTime = recordingSchedule.endTime

        val total = endTime - startTime
        if (startTime == 0L || endTime == 0L || total == 0L) {
            visibility = View.INVISIBLE
            return -1
        }

        val current = SessionFacade.getCurrentTimeInSeconds() - recordingSchedule.startTime
        return applyProgress(current, total, animate)
    }

    fun animateProgress(duration: Int, elapsed: Int) {
        if (duration > 0 || elapsed > 0) {
            // Passes elapsed over duration, the reverse of this method's parameter order.
            applyProgress(elapsed.toLong(), duration.toLong(), true)
        }
    }
}
