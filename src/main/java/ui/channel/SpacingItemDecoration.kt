/*
 * Sets horizontal item offsets in a row: paddingOffset goes on the outer edges of the first and
 * last items, and horizontalSpacing or the view's paddingLeft goes between items.
 */
package ui.channel

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
    private val horizontalSpacing: Int,
    private val paddingOffset: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemCount = state.itemCount
        val position = parent.getChildAdapterPosition(view)

        outRect.left = if (position == 0) paddingOffset else view.paddingLeft
        // The itemCount check stops an unplaced view at position -1 from matching itemCount - 1
        // when the list is empty.
        outRect.right = if (itemCount > 0 && position == itemCount - 1) paddingOffset else horizontalSpacing
    }
}
