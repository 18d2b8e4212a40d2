/*
 * Holds a logo title, defaulting to empty, plus an optional image.
 */
package com.melvero.mca.gvpclient.model.bff

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class BFFLogo(
        val title: String = "",
        val image: BFFImage?)
