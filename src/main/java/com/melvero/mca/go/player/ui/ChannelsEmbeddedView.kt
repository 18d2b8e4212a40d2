/*
 * Shows a horizontally scrolling, snapping strip of live channels inside the player and reports
 * which channel settles in the center. setupRecyclerView, run from init, connects the
 * ProminentLayoutManager, LineUpAdapter, two spacing decorations and EmbeddedSnapHelper to the
 * RecyclerView. When scrolling goes idle, the snapped item is looked up and, if it differs from
 * the last one reported, posted through PlayerEvents.postItemSource with a swipe direction.
 * setLineUp replaces the items and, if the centered channel moved, hides the list and scrolls back
 * to that channel. The idle callback then makes the list visible again.
 */
package com.melvero.mca.go.player.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import ar.onvideo.R
import app.breadcrumb.Breadcrumb
import app.cast.events.PlayerEvents
import app.display.ScreenUtils
import app.extensions.isTablet
import app.extensions.makeInvisible
import app.extensions.makeVisible
import app.extensions.setWidth
import app.lineup2.LineUpAdapter
import app.log2.PayTvLogger
import app.player3.ItemSpacingDecoration
import app.player3.SpacingItemDecoration
import app.player3.getHeightForDisplay
import viewutils.scrollToCenter
import app.ui.binding.WidgetPlayerChannelsBinding
import com.melvero.mca.go.player.ui.layoutManager.ProminentLayoutManager
import com.melvero.mca.gvpclient.model.app.LineUpItem
import com.melvero.mca.gvpclient.model.app.log
import com.melvero.mca.gvpclient.model.app.toPlayableItem

class ChannelsEmbeddedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = WidgetPlayerChannelsBinding.inflate(LayoutInflater.from(context), this, true)
    private val recyclerView: RecyclerView = binding.recyclerView

    /**
     * These lateinit fields are assigned in setupRecyclerView during init, so they are set before
     * any public method can run.
     */
    private lateinit var embeddedLineUpAdapter: LineUpAdapter
    private lateinit var linearSnapHelper: LinearSnapHelper
    private lateinit var prominentLayoutManager: ProminentLayoutManager
    /**
     * Filled in by setupRecyclerView and passed to both the adapter and ItemSpacingDecoration, so
     * they share one item height.
     */
    private var itemHeight = 0

    /**
     * Finds where the currently centered channel sits in a new line-up, matching by id. It reads
     * the adapter's current items, so it must be called before setItems replaces them. It returns
     * null when nothing is snapped or the snapped view has no adapter position.
     */
    private fun findIndexInLineUp(lineUp: List<LineUpItem>): Int? {
        val layoutManager = recyclerView.layoutManager as ProminentLayoutManager?
        val centerView = linearSnapHelper.findSnapView(layoutManager) ?: return null

        val centeredPosition = recyclerView.getChildAdapterPosition(centerView)
        if (centeredPosition == RecyclerView.NO_POSITION) {
            PayTvLogger
            return null
        }

        val centeredChannel = embeddedLineUpAdapter.getItem(centeredPosition).liveChannel
        PayTvLogger
        centeredChannel.log()

        // indexOf gives -1 when the centered channel is missing from the new line-up.
        val newIndex = lineUp.map { it.id }.indexOf(centeredChannel.id)
        PayTvLogger

        // Example: channel X is centered at position 3. If X is at index 5 in the new line-up,
        // this returns 5. If X is still at index 3, or X is gone (-1), it returns null and no
        // scroll follows.
        return if (newIndex != centeredPosition && newIndex >= 0) newIndex else null
    }

    private fun setupRecyclerView() {
        applyContentPadding()
        // The tablet dimension is scaled by 1.84 whatever the device, so a 100px dimension gives
        // an itemHeight of 184.
        itemHeight = (context.resources.getDimensionPixelSize(R.dimen.autoplay_channels_height_tablet) * 1.84).toInt()

        prominentLayoutManager = ProminentLayoutManager(context)
        embeddedLineUpAdapter = LineUpAdapter(itemHeight, Breadcrumb())
        linearSnapHelper = EmbeddedSnapHelper()

        recyclerView.apply {
            layoutManager = prominentLayoutManager
            adapter = embeddedLineUpAdapter

            val spacing = resources.getDimensionPixelSize(R.dimen.autoplay_channels_spacing)
            addItemDecoration(SpacingItemDecoration(spacing))
            addItemDecoration(ItemSpacingDecoration(itemHeight))

            linearSnapHelper.attachToRecyclerView(this)

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // lastPosition starts at NO_POSITION (-1), so the first settled position always
                // counts as "swipe_right".
                private var lastPosition = RecyclerView.NO_POSITION
                private var lastId = -1L

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Reacting only to the idle state means positions passed during a drag or
                    // fling are never reported.
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) return

                    // This undoes the makeInvisible in setLineUp once the scroll to the restored
                    // channel settles.
                    this@ChannelsEmbeddedView.recyclerView.makeVisible()

                    val layoutManager = recyclerView.layoutManager as ProminentLayoutManager?
                    val centerView = linearSnapHelper.findSnapView(layoutManager) ?: return

                    val centerPosition = recyclerView.getChildAdapterPosition(centerView)
                    val itemCount = recyclerView.adapter?.itemCount ?: 0

                    // This range check rejects NO_POSITION and any position beyond the current
                    // item count.
                    if (centerPosition !in 0 until itemCount) return

                    val newId = embeddedLineUpAdapter.getItem(centerPosition).id
                    PayTvLogger

                    // The position and the id must both change. Example: after a new line-up moves
                    // the same channel from 3 to 5, the id matches lastId, so no event is posted.
                    if (centerPosition != lastPosition && newId != lastId) {
                        val source = if (centerPosition > lastPosition) "swipe_right" else "swipe_left"
                        lastPosition = centerPosition
                        lastId = newId

                        with(embeddedLineUpAdapter.getItem(centerPosition)) {
                            PlayerEvents.postItemSource(
                                this.toPlayableItem(-1L, this.liveChannel.getNowProgram()), source
                            )
                        }
                    }
                }
            })
        }
    }

    private fun applyContentPadding() {
        PayTvLogger
        // On tablets the width comes from getHeightForDisplay; otherwise it is the full screen
        // width. The view and its list get the same width.
        val paddingWidth = if (isTablet(context)) getHeightForDisplay(context)
        else ScreenUtils.getScreenWidth(context)

        this.setWidth(paddingWidth)
        recyclerView.setWidth(paddingWidth)
    }

    fun onOffsetChanged(verticalOffset: Float) {
        PayTvLogger
    }

    fun scrollToItem(item: LineUpItem?) {
        PayTvLogger
        item.log()
        item?.let {
            val currentSelected = embeddedLineUpAdapter.selectedItem
            // Nothing happens if the item is null, is already the adapter's selected item, or has
            // a negative position in the adapter.
            if (currentSelected?.id != it.id) {
                val index = embeddedLineUpAdapter.getPositionOf(it)
                it.log()
                if (index >= 0) {
                    recyclerView.scrollToCenter(index)
                }
            }
        }
    }

    fun setLineUp(lineUp: List<LineUpItem>) {
        PayTvLogger
        lineUp.size
        val index = findIndexInLineUp(lineUp)
        embeddedLineUpAdapter.setItems(lineUp)

        index?.let {
            // The list is hidden during the jump so the old position isn't seen. The scroll
            // listener shows it again at the next idle state.
            recyclerView.makeInvisible()
            recyclerView.scrollToCenter(it)
        }
    }

    // Custom SnapHelper for First/Last logic
    private class EmbeddedSnapHelper : LinearSnapHelper() {
        override fun findSnapView(layoutManager: RecyclerView.LayoutManager?): View? {
            // This cast fails for a null manager or a manager that isn't a LinearLayoutManager.
            val lm = layoutManager as LinearLayoutManager
            val firstVisible = lm.findFirstVisibleItemPosition()
            val lastVisible = lm.findLastVisibleItemPosition()
            val itemCount = lm.itemCount

            return when {
                // An edge item that is fully visible wins over the normal centered view, so the
                // first and last channels can still be selected.
                firstVisible == 0 && lm.findFirstCompletelyVisibleItemPosition() == 0 ->
                    lm.findViewByPosition(firstVisible)
                // This branch is reached only when the first item isn't fully visible at position
                // 0. So in a list short enough to show both ends, the first item wins.
                itemCount - 1 == lastVisible && lm.findLastCompletelyVisibleItemPosition() == lastVisible ->
                    lm.findViewByPosition(lastVisible)
                else -> super.findSnapView(layoutManager)
            }
        }
    }

    /**
     * This init block comes after the property initializers, so binding and recyclerView exist
     * when setupRecyclerView uses them.
     */
    init {
        setupRecyclerView()
    }
}
