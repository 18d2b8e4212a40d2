/*
 * Serializable Jackson model of an access token and its expiration time in seconds, with unknown
 * JSON fields ignored.
 */
package com.melvero.mca.gvpclient.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class AccessToken(
        @JsonProperty("Token")
        @JvmField
        var token: String? = null,
        @JsonProperty("Expiration")
        @JvmField
        var expiration: Long = -1) : Serializable
