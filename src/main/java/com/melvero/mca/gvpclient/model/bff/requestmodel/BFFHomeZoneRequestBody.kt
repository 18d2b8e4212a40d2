/*
 * Carries optional coordinates and a WLAN SSID, either serialised by Jackson or flattened to a
 * string map keyed by the companion constants.
 */
package com.melvero.mca.gvpclient.model.bff.requestmodel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import java.util.HashMap

@JsonIgnoreProperties(ignoreUnknown = true)
data class BFFHomeZoneRequestBody (
    @JsonProperty("latitude")
    val latitude: Double?,
    @JsonProperty("longitude")
    val longitude: Double?,
    @JsonProperty("wlanSsid")
    val wlanSsid: String?
) {

    /**
     * All three keys are always present, and a null field becomes an empty string: latitude 48.1
     * with a null SSID gives "48.1" and "".
     */
    fun toHashMap(): HashMap<String, String> {
        return hashMapOf(
            LATITUDE_PARAM to (latitude?.toString()?: ""),
            LONGITUDE_PARAM to (longitude?.toString()?: ""),
            WLAN_SSID_PARAM to (wlanSsid ?: "")
        )
    }

    companion object {
        const val LATITUDE_PARAM: String = "latitude"
        const val LONGITUDE_PARAM: String = "longitude"
        const val WLAN_SSID_PARAM: String = "wlanSsid"
    }
}
