package com.melvero.mca.gvpclient.model.app

/**
 * Another profile that the current one can share contents with: its id, name and picture.
 */
data class ProfileFriendship(
    val profileId: Long,
    val externalUserId: String? = null,
    val profileName: String? = null,
    val image: Avatar? = null
)
