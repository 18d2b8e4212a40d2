/*
 * Holds one mutable content section that Jackson fills in: collection image and icon types,
 * content flags, type, pid, title and the BFFItem entries it lists. Every field has a default, so
 * a missing key leaves an empty string, zero, false or an empty list, and unknown keys are
 * ignored.
 */
package com.melvero.mca.gvpclient.model.bff

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.melvero.mca.gvpclient.model.type.LayoutStyleType

@JsonIgnoreProperties(ignoreUnknown = true)
class BFFSection {
    @JsonProperty("collectionBackgroundImageType")
    var collectionBackgroundImageType = 0

    @JsonProperty("collectionBackgroundMiniatureType")
    var collectionBackgroundMiniatureType = 0

    @JsonProperty("collectionIconImageType")
    var collectionIconImageType = 0

    @JsonProperty("collectionIconMiniatureType")
    var collectionIconMiniatureType = 0

    @JsonProperty("collectionType")
    var collectionType = 0

    @JsonProperty("hasChannelContentsOnly")
    var hasChannelContentsOnly = false

    /**
     * The JSON key hasVodContentsOnly is bound to the differently cased Kotlin name
     * hasVoDContentsOnly.
     */
    @JsonProperty("hasVodContentsOnly")
    var hasVoDContentsOnly = false

    @JsonProperty("isMoreContentsEnabled")
    var isMoreContentsEnabled = false

    @JsonProperty("isSpecialChannel")
    var isSpecialChannel = false

    @JsonProperty("type")
    var type: String = ""

    @JsonProperty("pid")
    var pid: String = ""

    @JsonProperty("title")
    var title: String = ""

    @JsonProperty("contents")
    var contents: List<BFFItem> = emptyList()

    /**
     * Falls back to the LANDSCAPE style value when the JSON does not supply one.
     */
    @JsonProperty("collectionLayoutStyle")
    var collectionLayoutStyle: String = LayoutStyleType.LANDSCAPE.value()

    /**
     * Unlike the other fields, it has no JsonProperty mapping, and it starts empty.
     */
    var requestId: String = ""
}
