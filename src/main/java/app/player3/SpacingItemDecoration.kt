/*
 * Adds horizontal gaps between RecyclerView items by giving each item half the spacing on each
 * inner side and nothing at the outer ends.
 */
package app.player3

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(private val innerSpacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // With innerSpacing 16, neighbours get 8 each, a 16-pixel gap; with 15, integer halving
        // gives 7 each, so the gap is 14.
        val itemPosition = parent.getChildAdapterPosition(view)

        // No outer spacing before the first item or after the last one.
        outRect.left = if(itemPosition == 0) 0 else innerSpacing / 2
        outRect.right = if (itemPosition != state.itemCount - 1) innerSpacing / 2 else 0
    }
}
