package app.ui.home

import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.cards.CardFactory
import ar.onvideo.R
import app.display.ScreenUtils
import app.extensions.hide
import app.extensions.makeVisible
import app.extensions.setSizeInChild
import app.home.HomeSectionAdapter
import app.home.SectionCoverAdapter
import com.melvero.mca.gvpclient.model.app.CategorySection
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator

/**
 * isPaused is a function, so the pager reads the current paused state each time it checks rather
 * than a value fixed at construction.
 */
class CarouselHolder(cardView: View,
                     private val cardFactory: CardFactory,
                     private val listener: HomeSectionAdapter.Listener,
                     private val isPaused: () -> Boolean
) : RecyclerView.ViewHolder(cardView) {

    private val card = cardView
    private val viewPager: ViewPager2 = cardView.findViewById(R.id.view_pager)
    /**
     * Set in removeExtraDots and reset in attachDotsListener, so trimming runs at most once per bind.
     */
    private var dotsAttached = false
    private var dotsDrawListener: ViewTreeObserver.OnDrawListener? = null

    private fun removeExtraDots(dotsIndicator: WormDotsIndicator) {
        // Set before removing dots because notifyDataSetChanged triggers more draws, and the draw
        // listener must not trim again.
        dotsAttached = true
        dotsIndicator.getChildAt(0).let {
            (it as? LinearLayout)?.removeViewAt(0)
        }
        // After the first removal, this takes the last of the remaining dots, e.g. 5 dots become
        // 3.
        dotsIndicator.getChildAt(0).let {
            val layout = (it as? LinearLayout)
            layout?.removeViewAt(layout.childCount - 1)
        }
        viewPager.adapter?.notifyDataSetChanged()
    }

    private fun attachDotsListener(dotsIndicator: WormDotsIndicator) {
        // Runs on every draw of the card until the next bind replaces it. dotsAttached keeps the
        // trim to one run.
        dotsDrawListener?.let { card.viewTreeObserver.removeOnDrawListener(it) }
        dotsAttached = false
        val onDraw = ViewTreeObserver.OnDrawListener {
            if (dotsIndicator.childCount > 0) {
                val childCount = (dotsIndicator.getChildAt(0) as? LinearLayout)?.childCount ?: 0
                // Dots may not exist yet at bind time, so the trim waits for a draw where the
                // inner layout has children.
                if (childCount > 0 && !dotsAttached) {
                    removeExtraDots(dotsIndicator)
                }
            }
        }
        dotsDrawListener = onDraw
        card.viewTreeObserver.addOnDrawListener(onDraw)
    }

    fun bind(item: CategorySection, sectionAdapter: SectionCoverAdapter,
             autoScrollTimeMs: Long, autoScroll: Boolean) {
        // Resize the Pager basing in if the phone is in portrait or landscape
        with(card) {
            val itemWidth = when (ScreenUtils.isLandscape(context)) {
                true -> cardFactory.getSlideshowItemWidth()
                else -> cardFactory.getSlideshowNextWidth()
            }
            setSizeInChild(MATCH_PARENT, itemWidth, R.id.view_pager)
        }

        recycle()

        cardFactory.bindPagerAdapter(viewPager, sectionAdapter, sectionAdapter.currentBreadcrumb,
                autoScrollTimeMs, isPaused, autoScroll)
        with (sectionAdapter) { setClickListener(listener.getItemClickHandler()) }

        // Set the Dots Indicator, removing the first and last dots once they are drawn
        val dotsIndicator = card.findViewById<WormDotsIndicator>(R.id.dots_indicator)
        // With zero or one content there is nothing to page, so the indicator is hidden.
        if (item.contents.size > 1) {
            dotsIndicator.setViewPager2(viewPager)
            dotsIndicator.makeVisible()
                    .also { attachDotsListener(dotsIndicator) }
        } else {
            dotsIndicator.hide()
        }
    }

    fun refresh() {
        // Resize the Pager basing in if the phone is in portrait or landscape
        with(card) {
            val itemWidth = when (ScreenUtils.isLandscape(context)) {
                true -> cardFactory.getSlideshowItemWidth()
                else -> cardFactory.getSlideshowNextWidth()
            }
            setSizeInChild(MATCH_PARENT, itemWidth, R.id.view_pager)
        }
        // Rebinds the pages at the new size without replacing the adapter.
        viewPager.adapter?.notifyDataSetChanged()
    }

    fun recycle() {
        // Only the error state is cleared here. The pager keeps its adapter until bindPagerAdapter
        // runs again.
        cardFactory.clearErrorState(card)
    }
}
