/*
 * Models the BFF answer that lists the profiles to share with, parsed by Jackson, and turns each
 * entry into the app's ProfileFriendship.
 */
package com.melvero.mca.gvpclient.model.bff

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.melvero.mca.gvpclient.model.app.ProfileFriendship
import com.melvero.mca.gvpclient.model.app.toAvatar

/**
 * The BFF's answer with the profiles the current one can share contents with.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class BFFProfileFriendships(val friendships: List<BFFProfileFriendship> = listOf())

@JsonIgnoreProperties(ignoreUnknown = true)
data class BFFProfileFriendship(
    val profileId: Long = 0,
    val externalUserId: String? = null,
    val name: String? = null,
    val profileImage: BFFProfileImage? = null
)

/**
 * Copies the fields in order. The avatar stays null when the entry has no profile image.
 */
fun BFFProfileFriendship.toProfileFriendship() =
    ProfileFriendship(profileId, externalUserId, name, profileImage?.toAvatar())
