package com.melvero.mca.gvpclient.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The devices trusted for the user's account.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class TrustedDevices(@JsonProperty("Devices") var devices: List<Device> = emptyList())
