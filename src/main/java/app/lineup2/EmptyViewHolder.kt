/*
 * Holds an empty filler view whose height is set at runtime to the screen height left after the
 * side-padding share, one related-content item and the bottom margin counted twice.
 */
package app.lineup2

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.display.ScreenUtils
import app.player3.getRelatedContentItemHeight
import app.player3.getSidePaddingRatio
import ar.onvideo.R
import kotlin.math.roundToInt

class EmptyViewHolder(private val context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val emptyView: View = itemView.findViewById(R.id.empty_view)

    fun updateHeight() {
        val screenHeight = ScreenUtils.getScreenHeight(context)
        val marginValue = context.getResources().getDimensionPixelSize(R.dimen.player_related_content_margin_bottom)
        // With a screen height of 1000, a ratio of 0.1, an item height of 200 and a margin of 20,
        // the height is 900 - 200 - 40 = 660.
        val heightOfView =
            ((1.0f - context.getSidePaddingRatio()) * screenHeight).roundToInt() - context.getRelatedContentItemHeight() - marginValue * 2
        emptyView.getLayoutParams().height = heightOfView
    }
}
