/*
 * Holds the user's four marks on a content and carries them between Android components as a
 * Parcelable, one int per mark.
 */
package com.melvero.mca.gvpclient.model.app

import android.os.Parcel
import android.os.Parcelable

/** The user's marks on a content: favourite, watched, completed, followed. */
data class Tags(
    var favorite: Boolean = false,
    var watched: Boolean = false,
    var completed: Boolean = false,
    var follow: Boolean = false
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        listOf(favorite, watched, completed, follow).forEach { out.writeInt(if (it) 1 else 0) }
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<Tags> {
            // Kotlin evaluates the arguments left to right, so the four reads match the write
            // order favorite, watched, completed, follow. Any nonzero int reads as true.
            override fun createFromParcel(source: Parcel) =
                Tags(source.readInt() != 0, source.readInt() != 0, source.readInt() != 0, source.readInt() != 0)
            override fun newArray(size: Int) = arrayOfNulls<Tags>(size)
        }
    }
}
