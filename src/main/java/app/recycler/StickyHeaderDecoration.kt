/*
 * Draws a header over the top of a RecyclerView for the section holding the first visible child,
 * relying on a callback for header positions, layout and binding. Each onDraw inflates, binds,
 * measures and lays out a new header view. It then searches for the child that crosses the
 * header's bottom edge. If that child is itself a header, the sticky header is drawn shifted up so
 * the incoming one pushes it out; otherwise it is drawn at the top. measuredHeaderHeight is
 * written during measuring and read during the search, so measuring must come first.
 */
package app.recycler

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class StickyHeaderDecoration(private val callback: StickyHeaderCallback) : RecyclerView.ItemDecoration() {

    private var measuredHeaderHeight = 0

    /**
     * getHeaderPositionForItem may return a negative value to mean that no header applies.
     */
    interface StickyHeaderCallback {
        fun isHeaderPosition(itemPosition: Int): Boolean
        fun getHeaderPositionForItem(itemPosition: Int): Int
        fun getHeaderLayoutResId(): Int
        fun bindHeaderView(view: View, headerPosition: Int)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)

        // Primer child visible de la lista
        val topView = parent.getChildAt(0) ?: return

        val topPosition = parent.getChildAdapterPosition(topView)
        if (topPosition == RecyclerView.NO_POSITION) return

        // Posición del header que debe estar visible en el top
        val headerPosition = callback.getHeaderPositionForItem(topPosition)
        // A negative header position draws nothing for this frame.
        if (headerPosition < 0) return

        val headerView = createHeaderView(headerPosition, parent)
        measureAndLayoutHeader(parent, headerView)

        // Buscar el header "pushing" (el siguiente que empuja)
        val contactView = findHeaderContactView(parent, headerView.bottom, headerPosition)

        if (contactView != null && callback.isHeaderPosition(parent.getChildAdapterPosition(contactView))) {
            // empuje
            drawPushedHeader(canvas, headerView, contactView)
        } else {
            // header "estático"
            drawHeaderAtTop(canvas, headerView)
        }
    }

    private fun createHeaderView(headerPosition: Int, parent: RecyclerView): View {
        val layoutId = callback.getHeaderLayoutResId()
        // attachToRoot is false, so the view gets layout params from the parent without being
        // added to it; it is only ever drawn by hand.
        val headerView = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        callback.bindHeaderView(headerView, headerPosition)
        return headerView
    }

    private fun measureAndLayoutHeader(parent: ViewGroup, headerView: View) {
        // The width is fixed to the parent's width, while the unspecified height lets the header
        // take its natural height less the parent's vertical padding.
        val width = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val height = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)

        headerView.measure(
            ViewGroup.getChildMeasureSpec(width, 0, headerView.layoutParams.width),
            ViewGroup.getChildMeasureSpec(height, parent.paddingTop + parent.paddingBottom, headerView.layoutParams.height)
        )

        // Laying out at 0,0 lets the header draw at the top with no translation.
        headerView.layout(0, 0, headerView.measuredWidth, headerView.measuredHeight)
        measuredHeaderHeight = headerView.measuredHeight
    }

    private fun drawHeaderAtTop(canvas: Canvas, headerView: View) {
        canvas.save()
        canvas.translate(0f, 0f)
        headerView.draw(canvas)
        canvas.restore()
    }

    private fun drawPushedHeader(canvas: Canvas, headerView: View, contactView: View) {
        canvas.save()
        // For example, a 60 px header and a contact view whose top is 40 give a shift of -20, so
        // the header's bottom meets the incoming header's top.
        canvas.translate(0f, contactView.top.toFloat() - headerView.height.toFloat())
        headerView.draw(canvas)
        canvas.restore()
    }

    private fun findHeaderContactView(parent: RecyclerView, contactPoint: Int, currentHeaderPos: Int): View? {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // For a header other than the current one, the bottom is adjusted to match the sticky
            // header's height; for example, 60 measured and 80 tall gives -20.
            val adjusted = if (currentHeaderPos != parent.getChildAdapterPosition(child) && callback.isHeaderPosition(parent.getChildAdapterPosition(child))) {
                measuredHeaderHeight - child.height // line up
            } else 0

            // The adjustment applies only while the child's top is below the list's top edge.
            val childTop = if (child.top > 0) child.bottom + adjusted else child.bottom

            // The first child that spans the contact point is returned, scanning in child order.
            if (childTop > contactPoint && child.top <= contactPoint) {
                return child
            }
        }
        return null
    }
}
