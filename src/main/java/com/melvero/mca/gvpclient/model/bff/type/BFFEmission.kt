/*
 * Emission time span read from JSON, with unknown fields ignored and both bounds defaulting to
 * zero.
 */
package com.melvero.mca.gvpclient.model.bff.type

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class BFFEmission(val start: Long = 0L,
                       val end: Long = 0L)
