package com.melvero.mca.gvpclient.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The code that the user enters on another device to register this one as trusted.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ChallengeCode(@JsonProperty("Challenge") val challenge: String = "")
