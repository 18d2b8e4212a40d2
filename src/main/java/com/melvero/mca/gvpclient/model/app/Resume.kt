/*
 * Holds a playback resume point (a time plus optional audio and subtitle language codes) and
 * writes it to and reads it from an Android Parcel so it can be passed between components.
 */
package com.melvero.mca.gvpclient.model.app

import android.os.Parcel
import android.os.Parcelable

data class Resume(val time: Int,
                  val audioIsoCode: String? = null,
                  val subtitleIsoCode: String? = null) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(time)
        writeString(audioIsoCode)
        writeString(subtitleIsoCode)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Resume> = object : Parcelable.Creator<Resume> {
            // Reads the fields in the same order writeToParcel writes them; changing only one of
            // the two orders would swap or corrupt values.
            override fun createFromParcel(source: Parcel): Resume = Resume(
                source.readInt(),
                source.readString(),
                source.readString()
            )
            override fun newArray(size: Int): Array<Resume?> = arrayOfNulls(size)
        }
    }

}
