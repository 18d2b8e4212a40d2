/*
 * Pads the top of a RecyclerView grid's last item so that it sits at the bottom of the visible
 * area, below the rows above it. getItemOffsets acts only on the last adapter position. If that
 * view is still unmeasured after a structure change, it reserves a large fixed gap and posts a
 * full adapter refresh, so a later pass measures real heights and sets the exact gap.
 */
package ui.channel

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridFooterDecoration(private val numColumns: Int, private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return
        val adapterItemCount = adapter.itemCount

        if (!isLastItem(parent, view, adapterItemCount)) return

        if (view.height == 0 && state.didStructureChange()) {
            reserveLoadingSpace(outRect, view, parent)
        } else {
            val remainingHeight = remainingHeight(parent, view, adapterItemCount)
            outRect.set(0, remainingHeight, 0, 0)
        }
    }

    private fun reserveLoadingSpace(outRect: Rect, view: View, parent: RecyclerView) {
        outRect.set(0, ITEM_DECORATION_HEIGHT, 0, 0)
        view.post { refreshAdapter(parent) }
    }

    private fun refreshAdapter(parent: RecyclerView) {
        parent.adapter?.notifyDataSetChanged()
    }

    private fun remainingHeight(parent: RecyclerView, view: View, adapterItemCount: Int): Int {
        val gridHeight = computeGridHeight(parent, view, adapterItemCount)
        val remainingHeight = parent.height - gridHeight
        // Clamped to zero when the rows are taller than the parent. For example, a parent of 1000
        // with a grid of 700 gives an offset of 300.
        return if (remainingHeight < 0) 0 else remainingHeight
    }

    private fun isLastItem(parent: RecyclerView, view: View, adapterItemCount: Int): Boolean =
        parent.getChildAdapterPosition(view) == (adapterItemCount - 1)

    private fun computeGridHeight(parent: RecyclerView, view: View, adapterItemCount: Int): Int {
        // One child, the decorated view itself, is left out. For example, 7 children, 3 columns
        // and 20 items give min(6, 20) = 6, and 6 / 3 = 2 rows.
        val visibleRows = Math.ceil(Math.min((parent.childCount - 1).toDouble(), adapterItemCount.toDouble()) / numColumns).toInt()
        // Row height comes from the first child plus spacing above and below.
        val rowHeight = parent.getChildAt(0).height + (2 * spacing)

        return (rowHeight * visibleRows) + view.height
    }

    companion object {
        private const val ITEM_DECORATION_HEIGHT = 5000
    }
}
