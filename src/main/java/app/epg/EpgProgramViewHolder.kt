/*
 * Binds one programme cell of the horizontal EPG grid, or one card of the on-now strip. `bindItem`
 * decides the cell width. On-now cells use a share of the screen width, and other cells use the
 * programme duration converted by `EpgLayout.secondsToPixels`. That width then drives which text
 * is shown or shortened. A raw touch listener on the root tells taps from horizontal drags, and
 * the play button goes straight to line-up selection. `bindNowProgram` refreshes only the progress
 * bar, and only for the first on-now cell.
 */
package app.epg

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ar.onvideo.R
import app.breadcrumb.Breadcrumb
import app.extensions.getScreenWidth
import app.epg4.EpgLayout
import app.extensions.hide
import app.extensions.makeVisible
import app.extensions.setVisibleIf
import app.lantarix.LineUpListener
import app.livetv.ChannelPlaybackState
import app.recycler.ScheduleFilter
import app.ui.binding.EpgItemBinding
import com.melvero.mca.gvpclient.model.LiveChannelMode
import com.melvero.mca.gvpclient.model.app.LineUpItemType
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.isOnNowProgram
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType
import kotlin.math.abs
import org.koin.core.KoinComponent
import app.SessionFacade
import app.analytics4.formatDuration

class EpgProgramViewHolder(itemView: View) : EpgRowViewHolder(itemView), KoinComponent {
    private val binding = EpgItemBinding.bind(itemView)

    @SuppressLint("ClickableViewAccessibility")
    private fun EpgItemBinding.setTouchHandler(
        epgScheduleItem: LiveSchedule,
        epgChannel: LiveChannel,
        parentBreadcrumb: Breadcrumb,
        verticalPositionGetter: () -> Int,
        epgGridStateGetter: () -> ScheduleFilter,
        lineUpItemType: LineUpItemType,
        listener: LineUpListener
    ) {
        // These are captured by the listener installed below. Each bind installs a new listener
        // with its own fresh pair, replacing the old one.
        var xActionDown = 0f
        var xActionUp = 0f
        // The listener returns true for every event, including `ACTION_DOWN`, so the rest of the
        // gesture keeps arriving here and `ACTION_UP` can be measured.
        root.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    xActionDown = event.x
                }
                MotionEvent.ACTION_UP -> {
                    xActionUp = event.x
                    // For example, a press at x=100 released at x=112 moves 12, which is within 15
                    // and counts as a tap. A release at x=120 moves 20 and does nothing.
                    val cancelRange = 15
                    // a small horizontal movement counts as a tap, not a scroll
                    if (abs(xActionDown - xActionUp) <= cancelRange) {

                        // In the FUTURE grid, an on-now programme on a channel in neither
                        // restricted mode acts like the play button. Every other tap fills the
                        // breadcrumb and opens the schedule details.
                        if (epgGridStateGetter() == ScheduleFilter.FUTURE && epgScheduleItem.isOnNowProgram() &&
                            epgChannel.mode != LiveChannelMode.SUBSCRIBED_NON_PLAYABLE &&
                            epgChannel.mode != LiveChannelMode.NON_SUBSCRIBED
                        ) {
                            listener.onLineUpItemSelected(
                                lineUpItemType,
                                epgChannel,
                                epgScheduleItem,
                                parentBreadcrumb
                            )
                        } else {
                            parentBreadcrumb.title = epgScheduleItem.name
                            parentBreadcrumb.provider = epgChannel.callLetter
                            parentBreadcrumb.lineUpItemType = lineUpItemType
                            parentBreadcrumb.trackId = epgScheduleItem.trackID
                            parentBreadcrumb.withPosition(verticalPositionGetter())
                            parentBreadcrumb.withStartTime(
                                epgScheduleItem.startTime.minus(
                                    SessionFacade.currentTimestamp()
                                ).formatDuration()
                            )
                            parentBreadcrumb.eventType = AnalyticsEventType.BROWSE_EPG_LIVE_DETAIL
                            // Unlike the compact row, this path also records the programme year on
                            // the breadcrumb.
                            parentBreadcrumb.year = epgScheduleItem.year.toInt()
                            listener.onScheduleSelected(epgScheduleItem, parentBreadcrumb)
                        }
                    }
                }
            }
            true
        }
    }

    private fun EpgItemBinding.bindClickListeners(
        epgScheduleItem: LiveSchedule,
        epgChannel: LiveChannel,
        verticalPositionGetter: () -> Int,
        parentBreadcrumb: Breadcrumb,
        lineUpItemType: LineUpItemType,
        epgGridStateGetter: () -> ScheduleFilter,
        listener: LineUpListener
    ) {

        // The play button always goes to line-up selection, with no tap-distance check and no
        // grid-state check.
        val clickListener = View.OnClickListener {
            listener.onLineUpItemSelected(
                lineUpItemType,
                epgChannel,
                epgScheduleItem,
                parentBreadcrumb
            )
        }

        playButton.setOnClickListener(clickListener)

        setTouchHandler(
            epgScheduleItem,
            epgChannel,
            parentBreadcrumb,
            verticalPositionGetter,
            epgGridStateGetter,
            lineUpItemType,
            listener
        )
    }

    /**
     * Divides the screen width by 1.5 and truncates. A screen width of 1080 gives 720.
     */
    private fun EpgItemBinding.calculateWidth() =
        (root.context.getScreenWidth() / WIDTH_NOW_PROGRAM_PERC_MAX).toInt()

    /**
     * The selection counts as inside the programme when start ≤ selected < end. With start 100 and
     * end 200, a selection at 100 is inside and one at 200 is not.
     */
    fun updateBackground(selectedTimestamp: Long, liveSchedule: LiveSchedule) {
        val inTime = selectedTimestamp < liveSchedule.endTime &&
                liveSchedule.startTime <= selectedTimestamp
        binding.root.setBackgroundColor(
            ContextCompat.getColor(
                binding.root.context,
                if (inTime) R.color.neutrals_grey_3 else R.color.neutrals_grey_3_50
            )
        )
    }

    override
    fun bindItem(
        lineUpItemType: LineUpItemType,
        liveSchedule: LiveSchedule,
        liveChannel: LiveChannel,
        liveSchedulePlayableState: ChannelPlaybackState,
        getSelectedTimestamp: () -> Long,
        parentBreadcrumb: Breadcrumb,
        epgGridState: ScheduleFilter,
        verticalPosition: () -> Int,
        listener: LineUpListener
    ) {
        with(binding) {

            // The grid state is wrapped in a lambda, so the touch handler sees the value from this
            // bind.
            bindClickListeners(
                liveSchedule,
                liveChannel,
                verticalPosition,
                parentBreadcrumb,
                lineUpItemType,
                { epgGridState },
                listener
            )

            (root.layoutParams as RecyclerView.LayoutParams).apply {
                // Inside this `apply`, `width` means the layout-params width. It takes effect only
                // when the params are assigned back at the end.
                updateBackground(getSelectedTimestamp(), liveSchedule)

                titleView.setTitleText(liveSchedule, R.string.unavailable_info_epg_one_line)
                //Hour
                hourView.setEPGTimeText(liveSchedule, false)
                titleView.makeVisible()
                // The hour is hidden for an empty schedule, which shows the unavailable-info text
                // instead.
                hourView.setVisibleIf(!liveSchedule.isEmpty())

                // first item of the on-now grid
                if (this@EpgProgramViewHolder.absoluteAdapterPosition == 0 && epgGridState == ScheduleFilter.ON_NOW) {
                    // Only this first on-now cell gets a live progress bar and a width based on
                    // the screen, not on the duration.
                    progressBar.setLiveProgram(liveSchedule)
                    width = calculateWidth()

                    // An empty schedule may wrap its unavailable text onto two lines. A real
                    // programme is forced onto one.
                    titleView.maxLines =
                        if (liveSchedule.isEmpty())
                            2
                        else
                            1

                    titleView.isSingleLine = !liveSchedule.isEmpty()
                    // The play button needs all three: the programme is on now, the channel is
                    // SUBSCRIBED_PLAYABLE, and the playback state is Playable or PlayingNow.
                    if (liveSchedule.isOnNowProgram() &&
                        liveChannel.mode == LiveChannelMode.SUBSCRIBED_PLAYABLE &&
                        liveSchedulePlayableState in arrayOf(
                            ChannelPlaybackState.PlayableState,
                            ChannelPlaybackState.PlayingNowState
                        )
                    )
                        playButton.makeVisible()
                    else
                        playButton.hide()
                } else {

                    // Every other on-now cell also uses the screen-based width, so the strip has
                    // uniform cards.
                    if (epgGridState == ScheduleFilter.ON_NOW) {
                        width = calculateWidth()
                    } else {
                        // A 30-minute programme is 1800 seconds, so 1740 seconds is converted to
                        // pixels.
                        val duration =
                            EpgLayout.secondsToPixels(liveSchedule.endTime - liveSchedule.startTime - 60) //event length minus 1 minute
                        width = duration
                    }
                    // Progress and play are hidden explicitly because a recycled holder may last
                    // have been the first on-now cell.
                    titleView.maxLines = 1
                    progressBar.hide()
                    playButton.hide()
                    // Cells narrower than the minimum dimension hide both texts. The next bind
                    // shows the title again, and shows the hour again unless the schedule is
                    // empty.
                    if (width < root.resources.getDimension(R.dimen.epg_holder_min)) {
                        titleView.hide()
                        hourView.hide()
                    }
                    // Between the minimum and maximum dimensions, both bounds excluded, the hour
                    // text is cut to its first five characters.
                    if (width > root.resources.getDimension(R.dimen.epg_holder_min)
                        && width < root.resources.getDimension(R.dimen.epg_holder_max)
                    ) {
                        hourView.text = hourView.text.subSequence(0, 5)
                    }
                }

                // Assigning the params back makes the new width take effect on the next layout.
                root.layoutParams = this
            }
        }
    }

    override fun bindNowProgram(
        nowProgram: LiveSchedule,
        mode: LiveChannelMode,
        epgGridState: ScheduleFilter
    ) {
        // This uses the same condition as the progress-bar branch of `bindItem`, so other cells
        // never show progress.
        if (absoluteAdapterPosition == 0 && epgGridState == ScheduleFilter.ON_NOW)
            binding.progressBar.setLiveProgram(nowProgram)
    }

    companion object {
        /**
         * The divisor applied to the screen width for on-now cells. 1.5 gives two thirds of the
         * screen.
         */
        private const val WIDTH_NOW_PROGRAM_PERC_MAX: Double = 1.5
    }
}
