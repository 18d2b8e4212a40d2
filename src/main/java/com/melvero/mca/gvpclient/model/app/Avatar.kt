/*
 * Holds a profile picture that can be put in a Parcel, and builds one from a BFF profile image.
 */
package com.melvero.mca.gvpclient.model.app

import android.os.Parcel
import android.os.Parcelable
import com.melvero.mca.gvpclient.model.bff.BFFProfileImage

/**
 * A picture that a profile can take: its pid and url.
 */
data class Avatar(val pid: String = "", val url: String? = null) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(pid)
        out.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Avatar> {
            // Reads the values in the order writeToParcel wrote them, pid first and then url; a
            // null pid that is read back becomes the empty string.
            override fun createFromParcel(parcel: Parcel): Avatar = Avatar(parcel.readString() ?: "", parcel.readString())

            override fun newArray(size: Int): Array<Avatar?> = arrayOfNulls(size)
        }
    }
}

/**
 * A missing BFF pid becomes the empty string, so an Avatar built here never has a null pid.
 */
fun BFFProfileImage.toAvatar() = Avatar(pid ?: "", url)
