/*
 * Holds a profile's blocked flag; BFFProfileRequestBodyKt flattens it to a string map.
 */
package com.melvero.mca.gvpclient.model.bff.requestmodel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class BFFProfileBlockedRequestBody (
    @JsonProperty("isBlocked")
    val isBlocked: Boolean
)
