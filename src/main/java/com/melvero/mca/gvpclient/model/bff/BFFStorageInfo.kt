/*
 * Holds storage status parsed by Jackson; available space, percentage and state may each be null.
 */
package com.melvero.mca.gvpclient.model.bff

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class BFFStorageInfo(
    val available: Long?,
    val percentage: Int?,
    val state: String?)
