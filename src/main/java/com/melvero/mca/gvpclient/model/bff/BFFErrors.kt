package com.melvero.mca.gvpclient.model.bff

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * The errors that a failed BFF call answers with.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class BFFErrors(val errors: List<BFFError> = listOf(), val requestId: String? = null)
