/*
 * Gives the first item a left offset and the last item a right offset equal to half the parent
 * width left over beyond one item, so either end item can sit centred.
 */
package app.player3

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.log2.PayTvLogger

class ItemSpacingDecoration(private var itemWidth: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val itemCount = state.itemCount
        // Example: a 1080 px parent with 600 px items gives 240 px on each side.
        val sidesBordersSize = (parent.width - itemWidth) / 2
        val logger = PayTvLogger
        val width = parent.layoutParams.width

        // A one-item list gets only this left offset.
        if (position == 0) {
            outRect.left = sidesBordersSize
        } else if (position == itemCount - 1) {
            outRect.right = sidesBordersSize
        }
    }
}
