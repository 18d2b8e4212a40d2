/*
 * Holds three flags for a scheduled recording's warning bars, exposes them again through the
 * visibility getters, and parcels them as one int each in constructor order.
 */
package com.melvero.mca.gvpclient.model.app

import android.os.Parcel
import android.os.Parcelable

/** The warning bars of a scheduled recording: cancelled, not playable, expired. */
data class WarningsAndErrors(
    val hideOnCancelledBar: Boolean = false,
    val hideOnNonPlayableBar: Boolean = false,
    val showExpirationBar: Boolean = false
) : Parcelable {
    val isCanceledVisible: Boolean get() = hideOnCancelledBar
    val isNonPlayableVisible: Boolean get() = hideOnNonPlayableBar
    val isExpirationVisible: Boolean get() = showExpirationBar

    override fun describeContents() = 0
    /**
     * Writes 1 or 0 for each flag in the order cancelled, non-playable, expiration.
     * createFromParcel relies on that order, since it reads its arguments left to right and treats
     * any nonzero int as true.
     */
    override fun writeToParcel(out: Parcel, flags: Int) =
        listOf(hideOnCancelledBar, hideOnNonPlayableBar, showExpirationBar).forEach { out.writeInt(if (it) 1 else 0) }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<WarningsAndErrors> {
            override fun createFromParcel(source: Parcel) =
                WarningsAndErrors(source.readInt() != 0, source.readInt() != 0, source.readInt() != 0)
            override fun newArray(size: Int) = arrayOfNulls<WarningsAndErrors>(size)
        }
    }
}
