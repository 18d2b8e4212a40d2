/*
 * Jackson model of autocomplete hits; a missing list defaults to empty, but the type still allows
 * null.
 */
package com.melvero.mca.gvpclient.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class Autocomplete (
        @JsonProperty("hits")
        val hits: List<Hit>? = emptyList())
