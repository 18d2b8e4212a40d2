/*
 * Binds each LaunchItem to an AppItemViewHolder for the grid, comparing lists with
 * AppItemDiffCallback.
 */
package com.lordalin.video.stv.apps.adapter

import android.view.ViewGroup
import com.lordalin.video.stv.common.model.LaunchItem
import com.lordalin.video.stv.ui.BaseViewAdapter
import com.lordalin.video.stv.helper.loadImageDrawableWithGlide

internal class AppItemAdapter : BaseViewAdapter<LaunchItem, AppItemViewHolder>(
        AppItemDiffCallback()) {

    override fun createView(parent: ViewGroup,
                            viewType: Int): AppItemViewHolder =
            AppItemViewHolder(parent)

    override fun bind(
            data: LaunchItem,
            itemView: AppItemViewHolder,
            position: Int) {
        itemView.data = data
        itemView.contentImage.loadImageDrawableWithGlide(data.banner)
        // Copies the adapter's current handler into the holder at bind time; AppGridFragment sets
        // it during construction, before any binding, and each assignment also reattaches the
        // container's click listener.
        itemView.onClickListener = onItemClickListener
    }
}
