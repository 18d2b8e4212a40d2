/*
 * Gives every grid cell half the spacing on its top, right and bottom, and on its left unless its
 * adapter position is below spanCount.
 */
package app.decor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(space: Int, span: Int) : RecyclerView.ItemDecoration() {
    /**
     * Integer division, so a space of 9 gives 4 px per side.
     */
    private val halfSpacing = space / 2
    private val spanCount = span

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The first spanCount items get no left offset
        outRect.left = if (parent.getChildAdapterPosition(view) < (spanCount)) 0 else halfSpacing
        outRect.top = halfSpacing
        outRect.bottom = halfSpacing
        outRect.right = halfSpacing
    }
}
