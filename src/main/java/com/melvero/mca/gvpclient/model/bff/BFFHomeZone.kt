package com.melvero.mca.gvpclient.model.bff

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * The BFF's home-zone check: its result (atHome, outOfHome, disabled) and when the user's zone was last updated.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class BFFHomeZone(val result: String? = null, val lastUserUpdate: Long? = null)
