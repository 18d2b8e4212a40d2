/*
 * Maps the JSON keys "601" and "501" to two Boolean fields, and either one stays false when its
 * key is missing.
 */
package com.melvero.mca.gvpclient.model.config

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.google.api.client.util.Key

@JsonIgnoreProperties(ignoreUnknown = true)
class ForbiddenTechnology {
    @field:JsonProperty("601")
    @Key("601")
    var tabletAllowed: Boolean = false
    @field:JsonProperty("501")
    @Key("501")
    var phoneAllowed: Boolean = false
}
