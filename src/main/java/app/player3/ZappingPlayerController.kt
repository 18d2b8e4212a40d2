/*
 * Drives channel zapping by swipe around the player. setup hands the player view and two new cover
 * views to a LineUpPagerAdapter, puts the pager on page 1 and attaches ZappingPageChangeListener.
 * That listener reports drag progress to the ZappingSwipeListener and, once scrolling stops on
 * page 0 or 2, takes the adapter's previous or next item, covers the pager, returns to page 1 and
 * posts an item-changed event. setup must run before setLineUp or updateCurrentItem, which read
 * lateinit fields it assigns.
 */
package app.player3

import android.content.Context
import androidx.viewpager.widget.ViewPager
import app.SessionFacade
import app.cast.events.PlayerEvents
import app.extensions.hide
import app.extensions.makeVisible
import com.melvero.mca.go.player.ui.LineUpPagerAdapter
import com.melvero.mca.go.player.ui.LoadingCoverView
import com.melvero.mca.go.player.ui.ZappingPlayerViewPager
import com.melvero.mca.gvpclient.model.app.LineUpItem
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.app.toPlayableItem
import org.koin.core.KoinComponent

class ZappingPlayerController : KoinComponent {

    private lateinit var playerView: PlayerContainerView
    private lateinit var zappingPlayerPagerAdapter: LineUpPagerAdapter
    private lateinit var swipeListener: ZappingSwipeListener
    /**
     * Supplied by the caller rather than the adapter; shown over the pager while a swiped-to item
     * starts and hidden when the pager idles on page 1.
     */
    private lateinit var fakeLoadingCoverView: LoadingCoverView

    fun setup(context: Context,
              playerView: PlayerContainerView,
              zappingViewPager: ZappingPlayerViewPager,
              zappingFakeCoverCurrent: LoadingCoverView,
              item: PlayableItem?,
              listener: ZappingSwipeListener) {
        val previousLoadingCoverView = LoadingCoverView(context)
        val nextLoadingCoverView = LoadingCoverView(context)
        this.fakeLoadingCoverView = zappingFakeCoverCurrent
        this.playerView = playerView
        this.swipeListener = listener
        this.zappingPlayerPagerAdapter = LineUpPagerAdapter(
            zappingViewPager,
            playerView,
            previousLoadingCoverView,
            nextLoadingCoverView)
        zappingViewPager.setAdapter(zappingPlayerPagerAdapter)
        // Set before the listener is built, because the listener takes its starting lastPosition
        // from the pager's current item.
        zappingViewPager.setCurrentItem(1)
        // Passes false as isLiveEvent, so only the session's zapping flag decides here.
        updateCurrentItem(item?.lineUpItem, false)
        zappingViewPager.addOnPageChangeListener(
            ZappingPageChangeListener(
                listener,
                zappingViewPager,
                this
            )
        )
    }

    fun setLineUp(lineUp: List<LineUpItem>, isLiveEvent: Boolean) {
        // Dropped when zapping is off in the session or the content is a live event.
        if (SessionFacade.isZappingEnabled() && !isLiveEvent) {
            zappingPlayerPagerAdapter.setLineUp(lineUp)
        }
    }

    fun updateCurrentItem(item: LineUpItem?, isLiveEvent: Boolean) {
        if (SessionFacade.isZappingEnabled() && !isLiveEvent) {
            zappingPlayerPagerAdapter.setCurrentItem(item)
        }
    }

    class ZappingPageChangeListener(private val listener: ZappingSwipeListener,
                                    private val pager: ZappingPlayerViewPager,
                                    private val controller: ZappingPlayerController) : ViewPager.OnPageChangeListener {
        /**
         * Position plus offset from the previous onPageScrolled call, the base for the next swipe
         * delta.
         */
        private var lastOffset: Float = 0f
        private var lastPosition: Int = pager.getCurrentItem()
        private var isDragging: Boolean = false

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            if (isDragging) {
                // Delta is per callback, not cumulative: from page 1 at offset 0, a call at
                // position 0, offset 0.7 reports -0.3, and a following one at offset 0.5 reports
                // -0.2.
                listener.onSwipeProgress((position + positionOffset) - (lastPosition + lastOffset))
            }
            // Updated even when not dragging, so the first drag delta is measured from the last
            // seen position and offset.
            lastOffset = positionOffset
            lastPosition = position
        }

        override fun onPageSelected(position: Int) {}

        override fun onPageScrollStateChanged(state: Int) {
            // Progress is reported only between DRAGGING and SETTLING, while the user drags the
            // pager.
            when (state) {
                ViewPager.SCROLL_STATE_IDLE -> {
                    // The pager holds three pages; page 1 is the current channel, 0 and 2 its neighbours.
                    val currentPage = pager.getCurrentItem()
                    var lineUpItem: LineUpItem? = null
                    var analyticEvent = ""
                    when (currentPage) {
                        0 -> {
                            lineUpItem = controller.zappingPlayerPagerAdapter.getPreviousItem()
                            analyticEvent = "swipe_left"
                        }
                        2 -> {
                            lineUpItem = controller.zappingPlayerPagerAdapter.getNextItem()
                            analyticEvent = "swipe_right"
                        }
                        1 -> {
                            // Reached when the pager settles back on the centre page, which undoes
                            // the cover and paging lock set below.
                            controller.hideFakeCover()
                            pager.setPagingEnabled(true)
                        }
                    }
                    // Continues only for a side page that yielded an item. Paging is locked before
                    // snapping back to page 1 so no new swipe starts while the item loads.
                    lineUpItem?.run {
                        controller.showFakeCover(this)
                        pager.setPagingEnabled(false)
                        pager.setCurrentItem(1)
                        controller.playItem(this, analyticEvent)
                    }
                }
                ViewPager.SCROLL_STATE_DRAGGING -> {
                    isDragging = true
                }
                ViewPager.SCROLL_STATE_SETTLING -> {
                    isDragging = false
                }
            }
        }
    }

    interface ZappingSwipeListener {
        fun onSwipeProgress(delta: Float)
    }

    private fun showFakeCover(item: LineUpItem) {
        fakeLoadingCoverView.bindLineUpItem(item, item.liveChannel.getNowProgram())
        fakeLoadingCoverView.makeVisible()
    }

    private fun hideFakeCover() {
        fakeLoadingCoverView.hide()
    }

    private fun playItem(item: LineUpItem, analyticEvent: String) {
        // Ends playback on the player view before posting the new item, built with the channel's
        // current program.
        playerView.onPlaybackEnded()
        val currentProgram = item.liveChannel.getNowProgram()
        PlayerEvents.postItemChanged(item.toPlayableItem(-1L,
            currentProgram), analyticEvent)
    }

}
