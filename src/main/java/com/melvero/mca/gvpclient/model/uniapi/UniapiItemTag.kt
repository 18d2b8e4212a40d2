package com.melvero.mca.gvpclient.model.uniapi

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A tag that the user set on an item (favourite, watched...) as UniAPI lists it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class UniapiItemTag(
    @JsonProperty("ItemId") val itemId: Long = 0,
    @JsonProperty("ItemType") val itemType: Int = 0,
    @JsonProperty("TagType") val tagType: Int = 0,
    @JsonProperty("Value") val value: Boolean = false
)
