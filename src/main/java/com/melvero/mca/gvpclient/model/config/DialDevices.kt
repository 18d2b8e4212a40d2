/*
 * Holds dial device settings parsed from a configuration JSON object: two lists of unsupported
 * names, a Graphene switch and a polling interval.
 */
package com.melvero.mca.gvpclient.model.config

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.google.api.client.util.Key

@JsonIgnoreProperties(ignoreUnknown = true)
class DialDevices {
    /**
     * Starts as an empty array, so a missing key gives an empty list instead of null.
     */
    @field:JsonProperty("UNSUPPORTED_MANUFACTURER")
    @Key("UNSUPPORTED_MANUFACTURER")
    var unsupportedManufacturers: Array<String> = arrayOf()
    @field:JsonProperty("UNSUPPORTED_MODEL_NAME")
    @Key("UNSUPPORTED_MODEL_NAME")
    var unsupportedModelNames: Array<String> = arrayOf()
    @field:JsonProperty("ENABLE_GRAPHENE")
    @Key("ENABLE_GRAPHENE")
    var grapheneEnabled: Boolean = false
    /**
     * Defaults to 1000 when absent; this class does not fix the unit.
     */
    @field:JsonProperty("DIAL_POLLING_TIME")
    @Key("DIAL_POLLING_TIME")
    var dialPollingTime: Long = 1000

    override fun toString(): String {
        // contentToString prints the array elements rather than array identities.
        return "Dial(unsupportedManufacturers=${unsupportedManufacturers.contentToString()}, unsupportedModelNames=${unsupportedModelNames.contentToString()}, grapheneEnabled=$grapheneEnabled, dialPollingTime=$dialPollingTime )"
    }
}
