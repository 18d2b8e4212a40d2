/*
 * Holds two optional lists of channel id strings, editorial and most viewed, and carries them
 * across a Parcel as two string lists in a fixed order.
 */
package com.melvero.mca.gvpclient.model.app

import android.os.Parcel
import android.os.Parcelable

data class PersonalLiveChannelContents(
        @JvmField var editorialChannelIdsList : List<String>? = null,
        @JvmField var mostViewedChannelIdsList : List<String>? = null
): Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PersonalLiveChannelContents> {

            // Reads back in the same order that writeToParcel writes; a list written as null comes
            // back as null.
            override fun createFromParcel(parcel: Parcel) = PersonalLiveChannelContents(
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList())

            override fun newArray(size: Int): Array<PersonalLiveChannelContents?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {

        out.writeStringList(this.editorialChannelIdsList)
        out.writeStringList(this.mostViewedChannelIdsList)
    }
}
