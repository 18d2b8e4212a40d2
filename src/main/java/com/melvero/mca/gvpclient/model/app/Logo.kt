/*
 * Represents a logo as a Parcelable LogoItem whose logoImageUrl simply forwards to imageUrl.
 * writeToParcel writes id, imageUrl and title in that order, and createFromParcel reads them back
 * in the same order.
 */
package com.melvero.mca.gvpclient.model.app

import android.os.Parcel
import android.os.Parcelable
import com.melvero.mca.gvpclient.model.interfaces.LogoItem

data class Logo(override var id: Long = 0,
                var imageUrl: String = "",
                var title: String = ""):Parcelable, LogoItem {

    override val logoImageUrl: String
        get() = imageUrl

    companion object CREATOR : Parcelable.Creator<Logo> {
        override fun createFromParcel(parcel: Parcel): Logo {
            return Logo(
                    parcel.readLong(),
                    parcel.readString() ?: "",
                    parcel.readString() ?: ""
            )
        }

        override fun newArray(size: Int): Array<Logo?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(imageUrl)
        out.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }
}
