package com.melvero.mca.gvpclient.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** One suggestion of an Autocomplete answer: its text. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Hit(
        @JsonProperty("hit")
        val hit: String? = null)
