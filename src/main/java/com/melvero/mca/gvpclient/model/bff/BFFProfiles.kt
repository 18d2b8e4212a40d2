package com.melvero.mca.gvpclient.model.bff

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * The BFF's answer with the user's profiles, and whether one more may be created.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class BFFProfiles(
    val profiles: List<BFFProfile> = listOf(),
    val canAddMoreProfiles: Boolean = false,
    val errors: List<BFFError> = listOf(),
    val requestId: String? = null
)

@JsonIgnoreProperties(ignoreUnknown = true)
data class BFFProfile(
    val id: Long? = null,
    val name: String? = null,
    val profileImage: BFFProfileImage? = null,
    val isBlocked: Boolean = false,
    val isMainProfile: Boolean = false
)

/** A profile picture: its pid and url. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class BFFProfileImage(val pid: String? = null, val url: String? = null)
