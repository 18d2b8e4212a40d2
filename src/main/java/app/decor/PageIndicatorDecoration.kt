/*
 * Draws a centred row of page-indicator dots under a horizontal RecyclerView, one dot per adapter
 * item. getItemOffsets reserves indicatorHeight pixels below every item to make room for them.
 * onDrawOver paints every dot in the inactive colour. It then draws the active dot for the first
 * visible item, shifted toward the next dot by how far that item has scrolled off the left edge.
 * Colours and sizes are read from a Koin-provided Context at construction.
 */
package app.decor

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ar.onvideo.R
import org.koin.core.KoinComponent

class PageIndicatorDecoration : RecyclerView.ItemDecoration(), KoinComponent {

    private val activeColor: Int =
        getKoin().get<Context>(Context::class, null, null).getColor(R.color.circle_indicator_active)
    private val inactiveColor: Int =
        getKoin().get<Context>(Context::class, null, null).getColor(R.color.circle_indicator_inactive)
    /**
     * Serves both as the bottom offset of every item and as the band the dots are centred in.
     */
    private var indicatorHeight: Int =
        getKoin().get<Context>(Context::class, null, null).resources.getDimensionPixelSize(R.dimen.indicator_height)
    private val itemLength: Int =
        getKoin().get<Context>(Context::class, null, null).resources.getDimensionPixelSize(R.dimen.indicator_item_length)
    private val itemPadding: Int =
        getKoin().get<Context>(Context::class, null, null).resources.getDimensionPixelSize(R.dimen.indicator_item_padding)
    /**
     * Eases the scroll fraction, so the active dot moves slowly at the start and end of a swipe.
     */
    private val interpolator: Interpolator = AccelerateDecelerateInterpolator()

    private val paint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.bottom = indicatorHeight
    }

    // Draws one dot per adapter item and moves the active dot along with the scroll
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        val adapter = parent.adapter
        val itemCount = adapter?.itemCount ?: 0

        // Example: 5 items with itemLength 10 and itemPadding 6 give 50 + 24 = 74 px, so on a 400
        // px wide list the row starts at x = 163.
        val totalLength = itemLength * itemCount
        val paddingBetweenItems = Math.max(0, itemCount - 1) * itemPadding
        val indicatorTotalWidth = totalLength + paddingBetweenItems
        val indicatorStartX = (parent.width - indicatorTotalWidth) / 2F

        val indicatorPosY = parent.height - indicatorHeight / 2F

        drawInactiveItems(c, indicatorStartX, indicatorPosY, itemCount)

        // The RecyclerView must use a LinearLayoutManager. If no manager is set, the position
        // becomes -1 and only the inactive dots are drawn.
        val layoutManager = parent.layoutManager as LinearLayoutManager?

        val activePosition = layoutManager?.findFirstVisibleItemPosition() ?: -1
        if (activePosition == RecyclerView.NO_POSITION) {
            return
        }

        val activeChild = layoutManager?.findViewByPosition(activePosition)
        val left = activeChild?.left ?: return

        val width = activeChild.width ?: return

        // Share of the active item that has been scrolled out to the left
        val progress = interpolator.getInterpolation(left.times(-1).toFloat() / width)

        // Example: an item 400 px wide with left at -100 gives 0.25 before easing, which the
        // interpolator maps to about 0.15.
        drawActiveItem(c, indicatorStartX, indicatorPosY, activePosition, progress)
    }

    private fun drawInactiveItems(canvas: Canvas, indicatorStartX: Float, indicatorPosY: Float, itemCount: Int) {
        paint.color = inactiveColor

        // Circles are drawn from their centres, hence the half-length start; each further dot is
        // one length plus one gap along.
        val itemWidth = itemLength + itemPadding
        var start = indicatorStartX + itemLength / 2F
        for (i in 0 until itemCount) {
            canvas.drawCircle(start, indicatorPosY, itemLength / 2F, paint)
            start += itemWidth
        }
    }

    private fun drawActiveItem(
        canvas: Canvas,
        indicatorStartX: Float,
        indicatorPosY: Float,
        activePosition: Int,
        progress: Float
    ) {

        paint.color = activeColor

        val itemWidth = itemLength + itemPadding

        val activeStart = indicatorStartX + itemLength / 2F + itemWidth * activePosition

        if (progress == 0F)
            canvas.drawCircle(activeStart, indicatorPosY, itemLength / 2F, paint)
        else {
            // The dot slides by progress times one full step (length plus padding), so progress 1
            // would land on the next dot's centre.
            val end = activeStart + (itemLength * progress + itemPadding * progress)
            canvas.drawCircle(end, indicatorPosY, itemLength / 2F, paint)
        }
    }

    companion object {
        private val density = Resources.getSystem().displayMetrics.density
    }


}
