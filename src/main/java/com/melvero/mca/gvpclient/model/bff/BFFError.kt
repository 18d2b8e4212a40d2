/*
 * Error details from a response, each field null unless given.
 */
package com.melvero.mca.gvpclient.model.bff

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Unknown JSON fields are skipped during deserialization rather than failing it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class BFFError(
    val requestId: String? = null,
    val message: String? = null,
    val error: String? = null,
    val code: String? = null
)
