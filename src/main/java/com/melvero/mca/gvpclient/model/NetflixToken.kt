package com.melvero.mca.gvpclient.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The token that opens the partner's app for the user.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class NetflixToken(@JsonProperty("Token") var token: String? = null)
