package com.melvero.mca.gvpclient.model.uniapi

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The answer of a UniAPI action (tag, untag, register a device...): whether it was carried out.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class UniApiActionExecuted(@JsonProperty("Executed") val executed: Boolean = false)
