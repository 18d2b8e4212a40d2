/*
 * Generic API response envelope around a typed Content payload with HTTP and service status
 * fields; statusCode defaults to ERROR_RESPONSE_STATUS (-1), so a response without StatusCode
 * fails isStatusCodeSuccess.
 */
package com.melvero.mca.gvpclient.model.common

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class BaseResponse<T>(
    @JsonProperty("Content")
    val content: T,
    @JsonProperty("HttpStatusCode")
    val httpStatusCode: Int = 0,
    @JsonProperty("Severity")
    val severity: Int = 0,
    @JsonProperty("StatusCode")
    val statusCode: Int = ERROR_RESPONSE_STATUS,
    @JsonProperty("StatusMessage")
    val statusMessage: String = ""
)
