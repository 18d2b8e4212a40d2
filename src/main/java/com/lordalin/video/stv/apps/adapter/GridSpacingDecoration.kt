/*
 * Gives each grid item the same pixel margin on all four sides.
 */
package com.lordalin.video.stv.apps.adapter

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration private constructor(
        private val spacing: Int
) : RecyclerView.ItemDecoration() {

    /**
     * Converts the dimension resource id to pixels once at construction.
     */
    constructor(context: Context, spacing: Int) : this(
            context.resources.getDimensionPixelSize(spacing))

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Both neighbours add their own margin, so 8 px here gives 16 px between adjacent items
        // but 8 px at the outer edges.
        outRect.set(spacing, spacing, spacing, spacing)
    }
}
