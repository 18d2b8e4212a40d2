/*
 * JSON model of a personal channel slot, holding an integer slot type and its SimpleItem list,
 * which default to 0 and empty; unknown fields are ignored.
 */
package com.melvero.mca.gvpclient.model.channel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.melvero.mca.gvpclient.model.SimpleItem

@JsonIgnoreProperties(ignoreUnknown = true)
data class PersonalChannelContents(@JsonProperty("SlotType") var slotType: Int = 0,
                                   @JsonProperty("Movies") var movies: List<SimpleItem> = emptyList())
