package com.melvero.mca.gvpclient.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A device registered as trusted for the user's account.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Device(
    @JsonProperty("DeviceId") var deviceId: String? = null,
    @JsonProperty("DeviceTypeId") var deviceTypeId: Int = 0,
    @JsonProperty("FriendlyName") var friendlyName: String? = null,
    @JsonProperty("LastLogin") var lastLogin: Long = 0
)
