/*
 * Jackson model for a link item that adds catalog identifiers, a start value, a URL and a
 * distributor to QuadezoItem. Absent fields keep the default of 0 or an empty string.
 */
package com.melvero.mca.gvpclient.model.quadezo

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class QuadezoLink : QuadezoItem() {

    @JsonProperty("CatalogItemId")
    var catalogItemId: Long = 0

    @JsonProperty("DateStart")
    var dateStart: Long = 0

    @JsonProperty("CatalogItemPid")
    var catalogItemPid: String = ""

    @JsonProperty("Url")
    var url: String = ""

    @JsonProperty("Distributor")
    var distributor: String = ""
}
