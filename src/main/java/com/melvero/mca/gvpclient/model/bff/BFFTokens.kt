package com.melvero.mca.gvpclient.model.bff

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * The BFF's new tokens after a profile switch.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class BFFTokens(val accessToken: String? = null, val refreshToken: String? = null)
