/*
 * Jackson model linking a service ID to a user ID; missing fields become 0 and unknown fields are
 * ignored.
 */
package com.melvero.mca.gvpclient.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class AcceptServices(
    @JsonProperty("ID")
    var id: Int = 0,
    @JsonProperty("ServiceId")
    var serviceId: Int = 0,
    @JsonProperty("UserId")
    var userId: Int = 0)
