/*
 * Holds a single flag read from a configuration JSON object under BFF_ENABLED; it stays false when
 * that key is absent.
 */
package com.melvero.mca.gvpclient.model.config

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.google.api.client.util.Key

@JsonIgnoreProperties(ignoreUnknown = true)
class BFF {
    @field:JsonProperty("BFF_ENABLED")
    @Key("BFF_ENABLED")
    var bffEnabled = false

    override fun toString(): String {
        return "BFF( bffEnabled=$bffEnabled )"
    }
}
