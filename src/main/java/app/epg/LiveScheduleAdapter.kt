/*
 * Supplies the program cells of one channel's horizontal schedule row from that channel's program
 * list, and leaves to subclasses how to move to a timestamp. Each bind stamps the channel id onto
 * the schedule and asks a resolver from Koin for its playable state under the home-zone status. It
 * reads the grid state and the selected timestamp through getters given at construction.
 * refreshFirstItem and refreshRange touch only the leading cells, and refreshFirstItem depends on
 * the RecyclerView captured when the adapter is attached. Shared layout sizes are computed once,
 * in the companion, from the screen width.
 */
package app.epg

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.breadcrumb.Breadcrumb
import app.display.ScreenUtils
import app.epg4.EpgLayout
import app.extensions.DateUtils
import app.extensions.calculateDiffWithPayloads
import app.extensions.getOrNullSafe as getOrNull
import app.lantarix.LineUpListener
import app.livetv.ChannelActionResolver
import app.log2.PayTvLogger
import app.recycler.ScheduleFilter
import ar.onvideo.R
import com.melvero.mca.gvpclient.model.app.EPGType
import com.melvero.mca.gvpclient.model.app.LineUpItemType
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.log
import epg.viewmodel.findScheduleIndex
import com.melvero.mca.gvpclient.model.app.HomeZone
import com.melvero.mca.gvpclient.model.type.HomeZoneResult
import home.zone.HomeZone2
import kotlin.properties.Delegates
import org.koin.core.KoinComponent

abstract class LiveScheduleAdapter(
    private val itemEPGType: LineUpItemType,
    private val liveChannel: LiveChannel,
    private val homeZoneStatus: HomeZone2,
    private val breadcrumb: Breadcrumb,
    private val getEpgGridState: () -> ScheduleFilter,
    private val getSelectedTimestamp: () -> Long,
    private val verticalPosition: () -> Int,
    private val listener: LineUpListener,
) : RecyclerView.Adapter<EpgRowViewHolder>(), KoinComponent {

    /**
     * Resolved on the first bind; LazyThreadSafetyMode.NONE adds no locking, so the first access
     * should come from a single thread.
     */
    private val gridStore: ChannelActionResolver by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<ChannelActionResolver>()
    }

    /**
     * Set in onAttachedToRecyclerView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var recyclerView: RecyclerView

    /**
     * For an empty list the position is compared against -1, so no position matches.
     */
    protected fun isLastPosition(position: Int): Boolean = position == liveProgramList.size - 1

    override fun onBindViewHolder(holder: EpgRowViewHolder, position: Int) {
        val schedule = liveProgramList[position]
        // Overwrites the schedule's channel id with this channel's id on every bind.
        schedule.channelId = getChannelId()
        PayTvLogger.d("onBindViewHolder: ${schedule.log()} channel: ${liveChannel.log()} start: ${DateUtils.formatTimestamp(schedule.startTime)}")
        // HomeZone2 is mapped to HomeZoneResult by constant name, so valueOf throws
        // IllegalArgumentException for a name with no match; the grid state is read afresh for
        // each bind.
        holder.bindItem(
            itemEPGType,
            schedule,
            liveChannel,
            liveSchedulePlayableState = gridStore.resolveStatus(liveChannel, schedule, HomeZone(HomeZoneResult.valueOf(homeZoneStatus.name))),
            getSelectedTimestamp = getSelectedTimestamp,
            breadcrumb,
            getEpgGridState.invoke(),
            verticalPosition,
            listener
        )
    }

    fun refreshRange() {
        // Always notifies positions 0 to 4, whatever the list size.
        notifyItemRangeChanged(0, 5)
    }

    fun refreshFirstItem() {
        PayTvLogger.d("Refresh requested first item")
        // Returns before touching recyclerView when the list is empty.
        if (getItemCount() <= 0) return
        val schedule = getScheduleAt(0) ?: return
        // The holder is null if position 0 is not currently laid out, and then nothing is rebound.
        val holder = recyclerView.findViewHolderForAdapterPosition(0) as? EpgRowViewHolder
        holder?.bindNowProgram(schedule, liveChannel.mode, getEpgGridState.invoke())
    }

    override fun getItemCount(): Int = liveProgramList.size

    override fun getItemId(position: Int): Long =
        if (liveProgramList.isEmpty()) -1L else liveProgramList[position].id

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    fun getChannelId(): Long = liveChannel.id

    fun getChannelName(): String = liveChannel.name

    abstract fun bindTimestamp(timestamp: Long, smooth: Boolean, epgGridState: () -> ScheduleFilter)

    fun getScheduleAt(position: Int): LiveSchedule? =
        liveProgramList.getOrNull(position)

    /**
     * Delegates to findScheduleIndex over the current program list.
     */
    fun findPositionForTime(selectedTimestamp: Long): Int =
        liveProgramList.findScheduleIndex(selectedTimestamp)

    // Layout sizes derived from the screen width, computed once
    companion object Constants : KoinComponent {
        // All values here are evaluated once, when the companion is first used, so later changes
        // to the screen are not picked up.
        @JvmStatic protected val isCompactTablet: Boolean = ScreenUtils.isTablet(getKoin().get<Context>())
        @JvmStatic protected val channelWidth = EpgLayout.getEpgColumnWidth(EPGType.LIST)
        // For example, a channelWidth of 100 gives a rowHeight of 178.
        @JvmStatic protected val rowHeight = (channelWidth * 1.78).toInt()
        // Widths shrink to 85% when isCompactTablet is true.
        private val scale = if (isCompactTablet) 0.85f else 1f
        private val dimenPadding = getKoin().get<Context>().resources.getDimensionPixelSize(R.dimen.padding_epg_list)
        // Screen width minus padding and the channel column, then scaled: for example, (1080 − 40
        // − 100) × 1 gives 940, or 799 at 0.85.
        val scaledWidth = ((ScreenUtils.getScreenWidth(getKoin().get<Context>()) - dimenPadding - channelWidth) * scale).toInt()

        // For example, 940 − 178 gives 762; the result is negative if rowHeight exceeds
        // scaledWidth.
        val extraWidth = scaledWidth - rowHeight
    }

    /**
     * Starts as the channel's programs; on reassignment the old and new lists go to
     * calculateDiffWithPayloads, with items matched by index, contents compared by equality, and
     * the new item used as the payload.
     */
    private var liveProgramList: List<LiveSchedule> by Delegates.observable(liveChannel.programs) { _, oldValue, newValue ->
        calculateDiffWithPayloads(
            oldValue,
            newValue,
            compareItems = { _, oldIndex, _, newIndex -> oldIndex == newIndex },
            compareContents = { o, _, n, _ -> o == n },
            payload = { _, _, n, _ -> n }
        )
    }
}
