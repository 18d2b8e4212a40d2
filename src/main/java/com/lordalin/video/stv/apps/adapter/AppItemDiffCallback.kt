/*
 * Decides when a grid item's displayed content counts as unchanged.
 */
package com.lordalin.video.stv.apps.adapter

import com.lordalin.video.stv.common.model.LaunchItem
import com.lordalin.video.stv.ui.ItemDiffCallback

class AppItemDiffCallback : ItemDiffCallback<LaunchItem>() {

    /**
     * Only key, label and mPriority are compared, so an item differing only in other fields, such
     * as banner, counts as unchanged.
     */
    override fun areContentsTheSame(old: LaunchItem, new: LaunchItem): Boolean =
            old.key == new.key && old.label == new.label && old.mPriority == new.mPriority

}
