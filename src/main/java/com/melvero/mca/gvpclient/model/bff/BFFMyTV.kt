/*
 * Top-level My TV response holding the sections, any errors and the request id. Missing lists
 * default to empty.
 */
package com.melvero.mca.gvpclient.model.bff

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class BFFMyTV(
    @JsonProperty("myTv")
    val myTv: List<BFFMyTVSection> = listOf(),
    @JsonProperty("errors")
    val errors: List<BFFError> = listOf(),
    @JsonProperty("requestId")
    val requestId: String?
)
