/*
 * Stores a user profile with an optional id and avatar and parcels it by hand, writing a 0/1 int
 * before each nullable value and writing booleans as ints. The companion builds default profiles
 * and gives only the main profile a fixed id.
 */
package com.melvero.mca.gvpclient.model.app

import android.os.Parcel
import android.os.Parcelable

data class Profile(

        val id: Long? = null,
        var name: String = "",
        var avatar: Avatar? = null,
        val isBlocked: Boolean = false,
        val isMainProfile: Boolean = false) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {

        if (this.id == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            out.writeLong(this.id)
        }
        out.writeString(this.name)

        if (this.avatar == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            avatar?.writeToParcel(out, flags)
        }

        out.writeInt(if (this.isBlocked) 1 else 0)
        out.writeInt(if (this.isMainProfile) 1 else 0)
    }

    companion object {

        @JvmField
         val CREATOR = object : Parcelable.Creator<Profile> {

            // Kotlin evaluates arguments left to right, so the reads follow the write order: id
            // flag and id, name, avatar flag and avatar, then the two booleans.
            override fun createFromParcel(parcel: Parcel): Profile = Profile(
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) Avatar.CREATOR.createFromParcel(parcel) else null,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<Profile?> = arrayOfNulls(size)
        }

        private const val MAIN_PROFILE_ID : Long = 0

        /**
         * A main profile gets MAIN_PROFILE_ID, which is 0, and any other profile gets a null id; a
         * null name becomes an empty string.
         */
        fun getDefaultProfile(
                name : String? = null,
                avatar: Avatar? = null,
                isBlocked: Boolean = false,
                isMainProfile: Boolean = false) : Profile {

            val id: Long? = if (isMainProfile) MAIN_PROFILE_ID else null
            val profileName = name ?: ""

            return Profile(id, profileName, avatar, isBlocked, isMainProfile)
        }
    }

}
