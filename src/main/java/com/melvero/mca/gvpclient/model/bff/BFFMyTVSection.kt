/*
 * Raw My TV section as Jackson reads it; toMyTVSection later maps it to MyTVSection. Missing
 * fields fall back to the defaults below, and unknown JSON fields are ignored. requestId is the
 * only var, so it can be assigned after parsing.
 */
package com.melvero.mca.gvpclient.model.bff

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.melvero.mca.gvpclient.model.type.LayoutStyleType

/**
 * collectionLayoutStyle defaults to the LANDSCAPE string, which toMyTVSection converts back with
 * LayoutStyleType.fromString.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class BFFMyTVSection(
    @JsonProperty("type")
    val type: String = "",
    @JsonProperty("typeValue")
    val typeValue: Int = 0,
    @JsonProperty("contents")
    val contents: List<BFFItem> = emptyList(),
    @JsonProperty("isMoreContentsEnabled")
    val isMoreContentsEnabled: Boolean = false,
    @JsonProperty("offset")
    val offset: Int = 0,
    @JsonProperty("count")
    val count: Int = 0,
    @JsonProperty("collectionLayoutStyle")
    val collectionLayoutStyle: String = LayoutStyleType.LANDSCAPE.value(),
    @JsonProperty("hasVodContentsOnly")
    val hasVoDContentsOnly: Boolean = false,
    @JsonProperty("storageInfo")
    val storageInfo: BFFStorageInfo? = null,
    var requestId: String = ""
)
