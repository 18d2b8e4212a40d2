/*
 * Serializable Jackson model of an OIDC authorization URL and its nonce, both null when absent and
 * with unknown fields ignored.
 */
package com.melvero.mca.gvpclient.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class BuildOidcAuthResponse(
    @JsonProperty("authUrl") val authUrl: String? = null,
    @JsonProperty("nonce") val nonce: String? = null) : Serializable
