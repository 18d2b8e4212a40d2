package com.melvero.mca.gvpclient.model.bff

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * The BFF's answer with the pictures that profiles can take.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class BFFAvatars(
    val profileImages: List<BFFProfileImage> = listOf(),
    val errors: List<BFFError> = listOf()
)
