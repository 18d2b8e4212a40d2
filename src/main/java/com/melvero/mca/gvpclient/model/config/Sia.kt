/*
 * Binds the SIA_ENABLED JSON flag through Jackson and ignores other keys; when the flag is absent
 * it stays false.
 */
package com.melvero.mca.gvpclient.model.config

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class Sia constructor (
        @JsonProperty("SIA_ENABLED")
        var siaEnabled: Boolean = false
)
