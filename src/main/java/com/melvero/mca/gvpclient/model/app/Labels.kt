/*
 * Carries seven visibility flags for the labels of a content and puts them in a Parcel as ints, 1
 * for true and 0 for false.
 */
package com.melvero.mca.gvpclient.model.app

import android.os.Parcel
import android.os.Parcelable

/** The bars (labels) to show over a content, as the BFF gives them. */
data class Labels(
    val isBlockTvodVisible: Boolean = false,
    val isCatalogExpirationVisible: Boolean = false,
    val isPurchaseExpirationVisible: Boolean = false,
    val isPurchaseErrorVisible: Boolean = false,
    val isPlaybackErrorVisible: Boolean = false,
    val isSubscribeOnlyVisible: Boolean = false,
    val isSubscribeErrorVisible: Boolean = false
) : Parcelable {
    /**
     * Fixes the parcel order of the flags. createFromParcel indexes them in this same order, so a
     * new flag must go in both places and in the array size there.
     */
    private fun flags() = listOf(isBlockTvodVisible, isCatalogExpirationVisible, isPurchaseExpirationVisible,
        isPurchaseErrorVisible, isPlaybackErrorVisible, isSubscribeOnlyVisible, isSubscribeErrorVisible)

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) = flags().forEach { out.writeInt(if (it) 1 else 0) }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<Labels> {
            override fun createFromParcel(source: Parcel): Labels {
                // Reads exactly seven ints. Any non-zero value counts as true, so an int of 2
                // still gives true.
                val flags = BooleanArray(7) { source.readInt() != 0 }
                return Labels(flags[0], flags[1], flags[2], flags[3], flags[4], flags[5], flags[6])
            }
            override fun newArray(size: Int) = arrayOfNulls<Labels>(size)
        }
    }
}
