package com.melvero.mca.gvpclient.model.uniapi

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.melvero.mca.gvpclient.model.app.PersonalLiveChannelContents

/**
 * The user's personal channel line-up as UniAPI answers it: the editorial and the most viewed channel ids.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class UniApiPersonalLiveChannelContents(
    @JsonProperty("EditorialChannelIds") val editorialChannelIds: List<String>? = null,
    @JsonProperty("MostViewedChannelIds") val mostViewedChannelIds: List<String>? = null
)

fun UniApiPersonalLiveChannelContents.toPersonalLiveChannelContents() =
    PersonalLiveChannelContents(editorialChannelIds, mostViewedChannelIds)
