/*
 * Holds a viewing right parsed by Jackson; missing fields default to not watchable and an end date
 * of 0.
 */
package com.melvero.mca.gvpclient.model.bff

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class BFFRight(
    val canWatch: Boolean = false,
    val endDate: Long = 0L
)
