package com.melvero.mca.gvpclient.model.bff

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Models via bff client
 */

@JsonIgnoreProperties(ignoreUnknown = true)
data class BFFLiveChannel(
        val pid: String,
        val title: String?,
        @JsonProperty("callLetter") val callLetter: String?,
        val image: BFFImage?,
        val channelNumber: Long?,
        val epgLiveChannelReferenceId: Long?
)
