/*
 * Derives pixel sizes for the player's related-content rail from the screen width and dimension
 * resources, and wraps the screen-size and rail-scroll helpers.
 */
package app.player3

import android.content.Context
import ar.onvideo.R
import app.display.ScreenUtils
import kotlin.math.roundToInt
import viewutils.scrollToCenter

/**
 * Returns the margin per side, as a share of screen width, that centres one item as wide as a
 * related item is tall; example: width 1080 and height 400 give 340 / 1080 ≈ 0.315.
 */
fun Context.getSidePaddingRatio(): Float {
    val itemWidth = ScreenUtils.getScreenWidth(this)
    val itemHeight = getRelatedContentItemHeight()

    val padding = ((itemWidth - itemHeight) / 2).toFloat()
    return padding / itemWidth
}

fun Context.getRelatedContentItemHeight(): Int {
    val relatedItemsRadioHWMargin = 1.78
    val landscapeMarginBottom = resources.getDimensionPixelSize(R.dimen.player_related_content_text_height)
    val landscapeMarginTop = resources.getDimensionPixelSize(R.dimen.player_related_content_margin_top_list)
    val itemHeightPortrait = resources.getDimensionPixelSize(R.dimen.player_related_content_cover_width)
    // Example: a 320 px cover width gives 320 / 1.78 ≈ 179.8, rounded to 180, before the two
    // margins are added.
    return (itemHeightPortrait / relatedItemsRadioHWMargin).roundToInt() + landscapeMarginTop + landscapeMarginBottom
}

/** The width and height the player's views are sized by: the display's, in pixels. */
fun getWidthForDisplay(context: Context): Int = ScreenUtils.getScreenWidth(context)

fun getHeightForDisplay(context: Context): Int = ScreenUtils.getScreenHeight(context)

/** Centres the item at [position] in a channel rail (see viewutils.scrollToCenter). */
fun scrollToCenter(recyclerView: androidx.recyclerview.widget.RecyclerView, position: Int) {
    recyclerView.scrollToCenter(position)
}
