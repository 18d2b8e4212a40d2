package com.melvero.mca.gvpclient.model.app

import android.os.Parcel
import android.os.Parcelable
import com.melvero.mca.gvpclient.model.bff.BFFProfiles

/**
 * The user's profiles to choose from, and whether one more may be created. First-time use (isFTU) is a user
 * who has no profile beside the main one yet.
 */
data class ProfileSelector(
    val profiles: List<Profile> = emptyList(),
    val canAddMoreProfiles: Boolean = false
) : Parcelable {
    @get:JvmName("isFirstTimeUse")
    val isFTU: Boolean
        get() = profiles.size <= 1

    fun isFTU() = isFTU

    // Parcelable, so that the profile screen can receive the selector in its intent extras.
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeTypedList(profiles)
        out.writeInt(if (canAddMoreProfiles) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProfileSelector> {
            override fun createFromParcel(parcel: Parcel): ProfileSelector = ProfileSelector(
                parcel.createTypedArrayList(Profile.CREATOR) ?: emptyList(),
                parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<ProfileSelector?> = arrayOfNulls(size)
        }
    }
}

fun BFFProfiles.toProfileSelector() = ProfileSelector(
    profiles = profiles.map {
        Profile(it.id, it.name ?: "", it.profileImage?.toAvatar(), it.isBlocked, it.isMainProfile)
    },
    canAddMoreProfiles = canAddMoreProfiles
)

/** The selector's main profile, or null when it lists none. */
fun getMainProfile(profileSelector: ProfileSelector): Profile? = profileSelector.profiles.firstOrNull { it.isMainProfile }
