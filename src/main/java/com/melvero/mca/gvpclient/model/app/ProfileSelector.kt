package com.melvero.mca.gvpclient.model.app

import com.melvero.mca.gvpclient.model.bff.BFFProfiles

/**
 * The user's profiles to choose from, and whether one more may be created. First-time use (isFTU) is a user
 * who has no profile beside the main one yet.
 */
data class ProfileSelector(
    val profiles: List<Profile> = emptyList(),
    val canAddMoreProfiles: Boolean = false
) {
    @get:JvmName("isFirstTimeUse")
    val isFTU: Boolean
        get() = profiles.size <= 1

    fun isFTU() = isFTU
}

fun BFFProfiles.toProfileSelector() = ProfileSelector(
    profiles = profiles.map {
        Profile(it.id, it.name ?: "", it.profileImage?.toAvatar(), it.isBlocked, it.isMainProfile)
    },
    canAddMoreProfiles = canAddMoreProfiles
)

/** The selector's main profile, or null when it lists none. */
fun getMainProfile(profileSelector: ProfileSelector): Profile? = profileSelector.profiles.firstOrNull { it.isMainProfile }
