/*
 * Binds one programme as a compact list row with a cover, a title, a time, a recording icon and
 * click routing. The constructor sizes the cover and both containers once per holder. `bindItem`
 * then refills every view each time the holder is reused, so any view it changes is set in both
 * branches. `bindNowProgram` is a lighter call that only refreshes the cover's progress for the
 * programme airing now. Clicks write into the caller's `Breadcrumb` before the listener is told,
 * so that object carries the click context onward.
 */
package app.epg

import android.text.TextUtils
import android.view.View
import ar.onvideo.R
import app.analytics4.formatDuration
import app.breadcrumb.Breadcrumb
import app.extensions.isTablet
import app.extensions.hide
import app.extensions.makeVisible
import app.extensions.setRecordingIcon
import app.lantarix.LineUpListener
import app.livetv.ChannelPlaybackState
import app.recycler.ScheduleFilter
import app.ui.binding.EpgListItemBinding
import com.melvero.mca.gvpclient.model.LiveChannelMode
import com.melvero.mca.gvpclient.model.app.LineUpItemType
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.PVRRecordingSchedule
import com.melvero.mca.gvpclient.model.app.isOnNowProgram
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType
import com.melvero.mca.gvpclient.model.type.isNotified
import com.melvero.mca.gvpclient.model.type.isOnGoing
import com.melvero.mca.gvpclient.model.type.isScheduled
import app.SessionFacade

class EpgCompactViewHolder(
    itemView: View,
    coverWidth: Int,
    coverHeight: Int,
    detailWidth: Int,
    containerWidth: Int
) : EpgRowViewHolder(itemView) {

    private val binding = EpgListItemBinding.bind(itemView)
    private val isTablet: Boolean

    init {
        // Computed once per holder and reused by every `bindItem` call, where it decides title
        // truncation and is passed to the time formatter.
        isTablet = isTablet(itemView.context)
        binding.epgCover.setCoverSize(coverWidth, coverHeight)
        binding.contentLayout.run {
            layoutParams.width = containerWidth
            setBackgroundResource(R.color.background_action_bar)
        }
        binding.detailsWrapper.run {
            layoutParams.width = detailWidth
            setBackgroundResource(R.color.background_item_epg_list)
        }
    }

    private fun EpgListItemBinding.bindClickListeners(
        epgChannel: LiveChannel,
        epgSchedule: LiveSchedule,
        parentBreadcrumb: Breadcrumb,
        verticalPositionGetter: () -> Int,
        lineUpItemType: LineUpItemType,
        listener: LineUpListener
    ) {
        // Everything here runs at click time, not at bind time. So `verticalPositionGetter` gives
        // the row's position at the moment of the click. The breadcrumb passed in is mutated in
        // place and then handed to `onScheduleSelected`.
        val clickListener = View.OnClickListener { _ ->
            parentBreadcrumb.title = epgSchedule.name
            parentBreadcrumb.lineUpItemType = lineUpItemType
            parentBreadcrumb.provider = epgChannel.callLetter

            parentBreadcrumb.withPosition(verticalPositionGetter())
            parentBreadcrumb.trackId = epgSchedule.trackID
            // The start offset is the programme start minus the session's current timestamp before
            // formatting. For example, a start of 1000 and a current time of 400 give 600, and a
            // programme already running gives a negative value.
            parentBreadcrumb.withStartTime(
                epgSchedule.startTime.minus(
                    SessionFacade.currentTimestamp()
                ).formatDuration()
            )
            parentBreadcrumb.eventType = AnalyticsEventType.BROWSE_EPG_LIVE_DETAIL
            listener.onScheduleSelected(epgSchedule, parentBreadcrumb)
        }

        contentLayout.setOnClickListener(clickListener)
        detailsWrapper.setOnClickListener(clickListener)

        // These flags must be set after `setOnClickListener`, because setting a listener makes a
        // view clickable again. For an on-now programme on a channel in neither restricted mode,
        // only the details area responds. In every other case only the content area does.
        if (epgSchedule.isOnNowProgram() && epgChannel.mode != LiveChannelMode.SUBSCRIBED_NON_PLAYABLE && epgChannel.mode != LiveChannelMode.NON_SUBSCRIBED) {
            contentLayout.isClickable = false
            detailsWrapper.isClickable = true
        } else {
            contentLayout.isClickable = true
            detailsWrapper.isClickable = false
        }
    }

    private fun EpgListItemBinding.bindRecordingIcon(schedule: LiveSchedule) {
        // A missing `pvrSchedule` falls back to a default instance, so `setRecordingIcon` always
        // receives values instead of null.
        val pvrSchedule = schedule.pvrSchedule ?: PVRRecordingSchedule()
        image.setRecordingIcon(
            pvrSchedule.pvrStateType,
            pvrSchedule.conflicted,
            pvrSchedule.isEntireSeries
        )
    }

    private fun EpgListItemBinding.bindRecordingState(schedule: LiveSchedule) {
        val stateType = schedule.getPVRStateType()
        // The icon shows only for ongoing, scheduled or notified recordings. Any other state hides
        // it explicitly, so a recycled row cannot keep a previous item's icon.
        if (stateType.isOnGoing() || stateType.isScheduled() || stateType.isNotified()) {
            bindRecordingIcon(schedule)
            image.makeVisible()
        } else
            image.hide()
    }

    override fun bindItem(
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
        binding.epgCover.bindSchedule(
            liveSchedule,
            liveChannel,
            liveSchedulePlayableState,
            lineUpItemType,
            parentBreadcrumb,
            listener
        )

        with(binding.titleText) {
            // Tablets skip this and keep whatever line limit the layout defines. Phones are capped
            // at two lines ending in an ellipsis.
            if (!isTablet) {
                maxLines = 2
                ellipsize = TextUtils.TruncateAt.END
            }
            setTitleText(liveSchedule)
            // The content description carries the schedule id as text, not a readable title.
            contentDescription = liveSchedule.id.toString()
        }

        binding.timeText.setEPGTimeText(liveSchedule, isTablet)
        binding.bindClickListeners(
            liveChannel,
            liveSchedule,
            parentBreadcrumb,
            verticalPosition,
            lineUpItemType,
            listener
        )

        binding.bindRecordingState(liveSchedule)
    }

    override fun bindNowProgram(
        nowProgram: LiveSchedule,
        mode: LiveChannelMode,
        epgGridState: ScheduleFilter
    ) {
        // Only the cover is touched here. Title, time and clicks stay as the last `bindItem` left
        // them.
        binding.epgCover.calculateProgress(nowProgram, mode)
    }
}
