package com.melvero.mca.gvpclient.model.uniapi

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.melvero.mca.gvpclient.model.AccessToken

/**
 * The token that a UniAPI login or renewal answers with, and when it expires (server seconds).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class UniapiAccessToken(
    @JsonProperty("Token") val token: String? = null,
    @JsonProperty("Expiration") val expiration: Long = 0
)

fun UniapiAccessToken.toAccessToken() = AccessToken(token, expiration)
