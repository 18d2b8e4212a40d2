/*
 * A player panel that shows a channel line-up and related content in a bottom sheet. The sheet is
 * anchored to its own RecyclerView. The sheet's state decides whether the list scrolls and whether
 * a tapped row plays a channel or only opens the sheet. Callers set the playback source (through
 * setPlayerMode or setPlaybackLocation) before setLineUp, because a REMOTE source filters the
 * line-up by what the cast device can play. Slide and state changes are forwarded to the
 * RelatedContentListener and change the list's transparency.
 */
package com.melvero.mca.go.player.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker
import ar.onvideo.R
import app.cast.events.PlayerEvents
import app.dialogs2.StartSnapHelper
import app.extensions.hide
import app.extensions.makeInvisible
import app.extensions.makeVisible
import app.log2.PayTvLogger
import app.related.GenericCoverItem
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.melvero.mca.go.analytics.types.AnalyticsContentType
import com.melvero.mca.go.player.ui.adapter.LineUpAdapter
import com.melvero.mca.go.player.ui.adapter.RelatedContentAdapter
import com.melvero.mca.go.send2tv.utils.play.Send2TVPlay
import com.melvero.mca.gvpclient.model.app.LineUpItem
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.UserRight
import com.melvero.mca.gvpclient.model.app.toPlayableItem
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType
import com.melvero.mca.gvpclient.model.type.HomeZoneResult
import kotlin.math.max
import org.koin.core.KoinComponent
import playback.StreamType2

/**
 * A LinearLayout that builds its own inflated layout, snap helper, adapter and sheet callback. Its
 * behaviour comes from the bottom sheet state rather than from caller calls.
 */
class RelatedContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), KoinComponent {

    private val recyclerView: RecyclerView
    private lateinit var relatedContentViewAdapter: RelatedContentAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Taken from the RecyclerView's layout params, so the inflated layout must give that view a
     * BottomSheetBehavior; BottomSheetBehavior.from throws otherwise.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<*>
    /**
     * Null until setPlayerMode or setPlaybackLocation runs; while null, setLineUp passes the
     * line-up through unfiltered.
     */
    private var playbackSource: PlaybackSource? = null

    private var listener: RelatedContentListener? = null
    private var playerMode: StreamType2? = null

    /**
     * Resolved from Koin on first use, which only happens in setLineUp with a REMOTE source; NONE
     * means the lazy is not synchronized.
     */
    private val send2TVPlay: Send2TVPlay by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get(Send2TVPlay::class, null, null)
    }

    /**
     * The order matters: the behaviour needs the RecyclerView, and the adapter and layout manager
     * both read bottomSheetBehavior, so it must be assigned before initRecyclerView.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.widget_player_related_content, this)
        recyclerView = findViewById(R.id.widget_player_related_content_rv_bottom_sheet)
        initBottomSheet()
        initRecyclerView()
        setupBottomSheetCallback()
    }

    private fun initBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(recyclerView)
        // The list starts half transparent; onSlide raises it from this floor as the sheet opens.
        recyclerView.setViewAlpha(0.5f)
    }

    private fun initRecyclerView() {
        StartSnapHelper().apply {
            // SnapHelper.attachToRecyclerView throws if a fling listener is already set, so it is
            // cleared first.
            recyclerView.onFlingListener = null
            recyclerView.itemAnimator = null
            attachToRecyclerView(this@RelatedContentView.recyclerView)
        }
        relatedContentViewAdapter =
            RelatedContentAdapter(
                context,
                object : LineUpAdapter.OnItemClickListener {
                    override fun onItemClick(
                        lineUpItem: LineUpItem,
                        schedule: LiveSchedule?,
                        position: Int,
                        isCurrent: Boolean
                    ) {
                        this@RelatedContentView.onItemClicked(
                            lineUpItem, schedule, position, isCurrent
                        )
                    }
                },
                { toggleSheet(bottomSheetBehavior) },
                bottomSheetBehavior
            ).also {
                recyclerView.adapter = it
            }

        linearLayoutManager =
            object :
                LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
                // The list scrolls only when the sheet is not collapsed, so in the collapsed state
                // a drag moves the sheet instead of the rows.
                override fun canScrollVertically(): Boolean = bottomSheetBehavior.state != BottomSheetBehavior.STATE_COLLAPSED
            }
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.addDivider(linearLayoutManager)
        attachScrollListener()
    }

    private fun onItemClicked(
        item: LineUpItem,
        schedule: LiveSchedule?,
        position: Int,
        isCurrent: Boolean
    ) {
        // A tap on an open sheet selects; a tap on any other state only expands. Choosing the
        // current item does not restart playback or send analytics, but it still collapses the
        // sheet.
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            if (!isCurrent) {
                PayTvLogger.i(TAG+".onItemClick ${item.liveChannel.id}")
                // A start time of -1 is passed along with the schedule; the adapter's position is
                // reported to analytics as the zapping position.
                PlayerEvents.postItemStarted(item.toPlayableItem(-1L, schedule))
                AnalyticsTracker.trackLiveDetail(
                    item.liveChannel,
                    schedule,
                    AnalyticsEventType.BROWSE_LIVE_ZAPPING,
                    position,
                    AnalyticsContentType.UNKNOWN
                )
            }
            collapseSheet(bottomSheetBehavior)
        } else {
            expandSheet(bottomSheetBehavior)
        }
    }

    private fun View.setViewAlpha(alphaValue: Float) {
        alpha = alphaValue
    }

    private fun setupBottomSheetCallback() {
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Alpha follows the slide only while not fully expanded. For example, offset 0.3
                // gives alpha 0.8, and any negative offset gives 0.5 because of the max.
                if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED) {
                    recyclerView.setViewAlpha(max(slideOffset + 0.5f, 0.5f))
                    listener?.onSlide(slideOffset)
                }
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                PayTvLogger.i(TAG+".onStateChanged $newState")
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        // The flag is false only while dragging or expanded; collapsed and every
                        // other state, such as settling, set it back to true.
                        recyclerVisible = true
                        listener?.onCollapsed()
                        // On collapse the list returns to its first row, since it cannot be
                        // scrolled while collapsed.
                        recyclerView.scrollToPosition(0)
                    }
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        recyclerVisible = false
                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        recyclerVisible = false
                        listener?.onExpanded()
                    }
                    else -> recyclerVisible = true
                }
            }
        })
    }

    private var recyclerVisible: Boolean = true

    fun isRecyclerVisible(): Boolean {
        return recyclerVisible
    }

    /**
     * The mode always goes to the adapter, but isCasting only sets the source when none is set
     * yet, so a later setPlaybackLocation takes precedence.
     */
    fun setPlayerMode(isCasting: Boolean, playerMode: StreamType2) {
        this.playerMode = playerMode
        relatedContentViewAdapter.setPlayerMode(playerMode)

        if (playbackSource == null) {
            playbackSource =
                when {
                    isCasting -> PlaybackSource.REMOTE
                    else -> PlaybackSource.LOCAL
                }
        }
    }

    fun show() {
        PayTvLogger.i(TAG+".show source=$playbackSource")
        makeVisible()
    }

    fun updateHomeZone(homeZoneResult: HomeZoneResult) {
        PayTvLogger.i(TAG+".updateHomeZone $homeZoneResult")
        relatedContentViewAdapter.setHomeZone(homeZoneResult)
    }

    /**
     * showItems picks between the private show/hide helpers before the list is handed to the
     * adapter.
     */
    fun setLineUp(lineUp: List<LineUpItem>, showItems: Boolean) {
        if (showItems)
            showRecyclerView()
        else
            hideRecyclerView()
        when (playbackSource) {
            PlaybackSource.REMOTE -> {
                // Only channels the remote device can play are listed
                val list = lineUp.filter { it.liveChannel.isPlayback(send2TVPlay.deviceType) }
                PayTvLogger.i(TAG+".setLineUp ${list.size}")
                relatedContentViewAdapter.setLineUp(list)
            }
            else -> {
                PayTvLogger.i(TAG+".setLineUp ${lineUp.size}")
                relatedContentViewAdapter.setLineUp(lineUp)
            }
        }
    }

    /**
     * Every location other than REMOTE maps to LOCAL, and any previous value is overwritten.
     */
    fun setPlaybackLocation(playbackLocation: playback.PlaybackSource) {
        playbackSource =
            when (playbackLocation) {
                playback.PlaybackSource.REMOTE -> PlaybackSource.REMOTE
                else -> PlaybackSource.LOCAL
            }
    }

    fun setRelatedContent(
        relatedContentList: List<GenericCoverItem>,
        liveDvrRights: List<UserRight>?,
        schedule: LiveSchedule?
    ) {
        PayTvLogger.i(TAG+".setRelatedContent $relatedContentList")
        relatedContentViewAdapter.setRelatedContent(
            relatedContentList,
            liveDvrRights,
            schedule
        )
    }

    fun updateLineUpItem(lineUpItem: LineUpItem) {
        relatedContentViewAdapter.setSelectedItem(lineUpItem)
    }

    fun clearLineUp() {
        relatedContentViewAdapter.resetHolders()
    }

    fun setListener(relatedContentViewListener: RelatedContentListener) {
        listener = relatedContentViewListener
    }

    fun collapse(){
        collapseSheet(bottomSheetBehavior)
    }

    private fun collapseSheet(bottomSheetBehavior: BottomSheetBehavior<*>) {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        PayTvLogger.i(TAG+ ".collapse")
    }

    private fun toggleSheet(bottomSheetBehavior: BottomSheetBehavior<*>) {
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
            expandSheet(bottomSheetBehavior)
        } else {
            collapseSheet(bottomSheetBehavior)
        }
    }

    private fun expandSheet(bottomSheetBehavior: BottomSheetBehavior<*>) {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun attachScrollListener() {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When scrolling stops, the top row is restored to full opacity, undoing any
                    // dimming left by onScrolled.
                    val firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition()
                    PayTvLogger.i("$TAG onScrollStatChanged IDLE firstPos=$firstVisiblePosition")
                    val firstVisibleView = linearLayoutManager.findViewByPosition(firstVisiblePosition)
                    firstVisibleView?.alpha = 1.0f

                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition()
                val firstVisibleView = linearLayoutManager.findViewByPosition(firstVisiblePosition)
                PayTvLogger.i("$TAG onScrolled firstPos=$firstVisiblePosition scroll $dy")
                // Scrolling down (dy > 0) fades the top row and scrolling up restores it, so the
                // row fades as it leaves the top.
                if (dy > 0)
                    firstVisibleView.dimView(dy)
                else
                    firstVisibleView.brightenView(dy)

            }
        })
    }

    private fun View?.dimView(dy: Int) {
        this?.apply {
            // Each pixel of dy removes 0.01 of alpha, so dy 20 lowers 0.9 to 0.7; once alpha has
            // reached 0 it is pinned there.
            if (alpha > 0f) alpha -= (dy * 0.01f)
            else alpha = 0f
        }
    }
    private fun View?.brightenView(dy: Int){
        this?.apply {
            // dy is negative here, so subtracting raises alpha: dy -30 takes 0.5 to 0.8. dy of 0
            // or alpha already at 1 sets it straight to 1.
            if (alpha < 1f && dy < 0) alpha -= (dy * 0.01f)
            else alpha = 1f
        }
    }

    fun release() {
        PayTvLogger.i(TAG+".release")
        relatedContentViewAdapter.updateLiveProgress()
        makeInvisible()
    }

    fun pause() {
        relatedContentViewAdapter.hideLive()
    }

    private fun showRecyclerView() {
        recyclerView.hide()
    }

    fun resume() {
        PayTvLogger.i(TAG+".resume")
        relatedContentViewAdapter.hideGeneric()
    }

    private fun hideRecyclerView() {
        recyclerView.makeVisible()
    }

    private fun RecyclerView.addDivider(lm: LinearLayoutManager) {
        // The divider follows the layout manager's orientation; the custom drawable replaces the
        // default only if it resolves.
        val divider = DividerItemDecoration(this@RelatedContentView.context, lm.orientation).apply {
            androidx.core.content.ContextCompat.getDrawable(
                this@RelatedContentView.context,
                R.drawable.divider_player_related_content
            )?.let(::setDrawable)
        }
        addItemDecoration(divider)
    }

    enum class PlaybackSource {
        LOCAL,
        REMOTE
    }

    interface RelatedContentListener {
        fun onExpanded()
        fun onCollapsed()
        fun onSlide(offset: Float)
    }

    companion object {
        /**
         * Prefix for every PayTvLogger message in this view.
         */
        private val TAG: String = this::class.java.simpleName
    }
}
