/*
 * Lays out children in a horizontal row and, after every horizontal scroll and every completed
 * layout, scales, fades and shifts each child by its distance from the list's centre. Only the
 * child nearest the centre shows its type image. Extra layout space keeps off-screen neighbours
 * laid out, so they are already scaled when they scroll in.
 */
package com.melvero.mca.go.player.ui.layoutManager

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ar.onvideo.R
import app.extensions.makeInvisible
import app.extensions.makeVisible
import app.log2.PayTvLogger
import kotlin.math.abs
import kotlin.math.roundToInt

class ProminentLayoutManager(
    context: Context,
    private val minScaleDistanceFactor: Float = 1f,
    private val scaleDownBy: Float = 0.32f,
    private val scaleThreshold: Float = 0.95f
) : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {

    override fun getExtraLayoutSpace(state: RecyclerView.State): Int {
        // With the default 0.32, a 1000px-wide list asks for about 1000 / 0.68 ≈ 1471px of extra
        // space.
        return (width / (1 - scaleDownBy)).roundToInt()
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        if (orientation == HORIZONTAL) {
            updateItemScales()
        }
        return scrolled
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        updateItemScales()
    }

    private fun updateItemScales() {
        val halfWidth = width / 2f
        val scaleDistance = halfWidth * minScaleDistanceFactor
        val minScale = 1 - scaleDownBy
        var dx = 0f

        repeat(childCount) { i ->
            val itemView = getChildAt(i)!!
            val viewCenter = (itemView.left + itemView.right) / 2f
            // Scale falls linearly from 1 at the centre to 1 - scaleDownBy at scaleDistance or
            // beyond: on a 1000px list, a child centred at 600 gets 1 - 0.32 * 100/500 = 0.936.
            val scale = 1 - scaleDownBy * (abs(viewCenter - halfWidth) / scaleDistance)
                .coerceAtMost(1f)
            val typeImageView = itemView.findViewById<View>(R.id.line_up_type_image_view)
            // The default 0.95 keeps the real scale only within about 78px of the centre on a
            // 1000px list; every other child snaps to the minimum scale and a faint alpha.
            if (scale > scaleThreshold) {
                itemView.scaleX = scale
                itemView.scaleY = scale
                itemView.alpha = scale
                typeImageView?.makeVisible()
                PayTvLogger.instance
            } else {
                itemView.scaleX = minScale
                itemView.scaleY = minScale
                itemView.alpha = (scale * 0.15).toFloat()
                typeImageView?.makeInvisible()
                PayTvLogger.instance
            }
            PayTvLogger.instance
            // Moves the child toward the centre by half the width it lost. A negative shift is
            // doubled into dx for the next child, and a positive one is added twice to the
            // previous child.
            val scaleDx = (if (viewCenter > halfWidth) -1 else 1) * itemView.width * (1 - scale) / 2f
            itemView.translationX = dx + scaleDx
            dx = if (scaleDx > 0f && i >= 1) {
                val previousItemView = getChildAt(i - 1)!!
                previousItemView.translationX += 2 * scaleDx
                0f
            } else if (scaleDx < 0f) {
                2 * scaleDx
            } else {
                0f
            }
        }
    }
}
