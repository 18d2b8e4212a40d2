/*
 * Runs a three-page zapping pager: the middle page is the shared player view, and the outer pages
 * are loading covers for the line-up items before and after the current one. setLineUp and
 * setCurrentItem each store their state and then call updateZappingPages. That method binds or
 * hides each cover from the current item's neighbours and limits swiping to the sides that have a
 * neighbour. Nothing is bound until a current item is set. stopPlayback and startPlayback only
 * switch both covers between embedded and full-screen display.
 */
package com.melvero.mca.go.player.ui

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.log2.PayTvLogger
import app.player3.PlayerContainerView
import com.melvero.mca.gvpclient.model.app.LineUpItem
import com.melvero.mca.gvpclient.model.app.findLineUpItem
import com.melvero.mca.gvpclient.model.app.getNext
import com.melvero.mca.gvpclient.model.app.getPrevious
import com.melvero.mca.gvpclient.model.app.log

class LineUpPagerAdapter(
    private val viewPager: ZappingPlayerViewPager,
    private val playerView: PlayerContainerView,
    private val previousZapping: LoadingCoverView,
    private val nextZapping: LoadingCoverView
) : PagerAdapter() {

    private var lineUp: List<LineUpItem>? = null

    private var currentItem: LineUpItem? = null

    /**
     * Maps which neighbours exist to a swipe mode: both gives ALL, only previous gives LEFT, only
     * next gives RIGHT, and neither gives NONE. This keeps the pager from being swiped onto a
     * hidden cover.
     */
    private fun updateSwipeDirection(
        previousItem: LineUpItem?,
        nextItem: LineUpItem?
    ) {
        PayTvLogger.debug { "LIVE updateSwipeDirection for previousItem: ${previousItem.log()}" }
        PayTvLogger.debug { "LIVE updateSwipeDirection for nextItem: ${nextItem.log()}" }
        val direction = when {
            previousItem != null && nextItem != null -> {
                ZappingPlayerViewPager.SwipeDirection.ALL
            }

            previousItem != null -> {
                ZappingPlayerViewPager.SwipeDirection.LEFT
            }

            nextItem != null -> {
                ZappingPlayerViewPager.SwipeDirection.RIGHT
            }

            else -> ZappingPlayerViewPager.SwipeDirection.NONE
        }
        PayTvLogger.debug { "LIVE set direction selected: $direction" }
        viewPager.setAllowedSwipeDirection(direction)
    }

    private fun updateZappingPages() {
        PayTvLogger.debug { "LIVE updateZappingPages" }
        PayTvLogger.debug { "LIVE lineUp: ${lineUp?.log()}" }
        PayTvLogger.debug { "LIVE currentLineUpItem: ${currentItem.log()}" }
        // While no current item is set, for example after setLineUp but before setCurrentItem,
        // this returns and leaves the covers and swipe direction unchanged.
        val currentItem = this.currentItem ?: return
        val previousItem = lineUp.getPrevious(currentItem)
        PayTvLogger.debug { "LIVE updateZappingPages previousItem: ${previousItem.log()}" }
        val nextItem = lineUp.getNext(currentItem)
        PayTvLogger.debug { "LIVE updateZappingPages nextItem: ${nextItem.log()}" }
        if (previousItem != null) previousZapping.bindLineUpItem(previousItem, previousItem.liveChannel.getNowProgram()) else previousZapping.hide()
        if (nextItem != null) nextZapping.bindLineUpItem(nextItem, nextItem.liveChannel.getNowProgram()) else nextZapping.hide()
        updateSwipeDirection(previousItem, nextItem)
    }


    /**
     * The count is fixed at three whatever the line-up size: page 0 is the previous cover, page 1
     * the player and page 2 the next cover.
     */
    override fun getCount(): Int = 3

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // create a new page based on position
        val pageView = when (position) {
            0 -> previousZapping
            2 -> nextZapping
            else -> playerView
        }
        // The same view instances are added each time a page is created. destroyItem must remove
        // them first, because a view that still has a parent cannot be added again.
        container.addView(pageView, 0)
        return pageView
    }

    /**
     * Each page object is its view, so an identity check is enough.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    fun getPreviousItem(): LineUpItem? {
        return currentItem?.let { lineUp.getPrevious(it) }
    }

    fun getNextItem(): LineUpItem? {
        return currentItem?.let { lineUp.getNext(it) }
    }

    fun setCurrentItem(
        item: LineUpItem?
    ) {
        PayTvLogger.debug { "LIVE updateCurrentItem item: ${item.log()}" }
        // A null item is ignored and keeps the old currentItem and covers. Otherwise currentItem
        // becomes whatever findLineUpItem returns for it from the stored line-up.
        if (item != null) {
            currentItem = lineUp.findLineUpItem(item)
            updateZappingPages()
        }
        PayTvLogger.debug { "LIVE new currentLineUpItem: ${currentItem.log()}" }
        PayTvLogger.debug { "LIVE update lineup size: ${lineUp?.size}" }
    }

    /**
     * The middle player page is not touched, only the two neighbour covers.
     */
    fun stopPlayback() {
        nextZapping.showEmbedded()
        previousZapping.showEmbedded()
    }

    fun startPlayback() {
        nextZapping.showFullScreen()
        previousZapping.showFullScreen()
    }

    fun setLineUp(lineUp: List<LineUpItem>) {
        PayTvLogger.debug { "updateLineUp: ${lineUp.log()}" }
        // Rebinding after storing lets a new line-up refresh the current item's neighbours without
        // another setCurrentItem call.
        this.lineUp = lineUp
        updateZappingPages()
    }

}
