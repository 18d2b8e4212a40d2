/*
 * Reads POSTPADDING_TIME from JSON as a Long, which stays -1 when the key is absent; unknown keys
 * are ignored.
 */
package com.melvero.mca.gvpclient.model.config

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class StartOver(
        @JsonProperty("POSTPADDING_TIME")
        var postPaddingTime: Long = -1L)
