package com.melvero.mca.gvpclient.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.google.api.client.util.Key

/**
 * The code that the user enters on another device to register this one as trusted.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ChallengeCode(@JsonProperty("Challenge") @field:Key("Challenge") var challenge: String = "")
