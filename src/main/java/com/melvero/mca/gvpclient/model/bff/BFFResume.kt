/*
 * Holds resume data read from JSON: a time plus optional audio and subtitle codes.
 */
package com.melvero.mca.gvpclient.model.bff

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class BFFResume(
    val time: Int,
    val audioIsoCode: String?,
    val subtitleIsoCode: String?
)
