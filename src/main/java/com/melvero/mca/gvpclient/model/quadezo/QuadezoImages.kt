/*
 * Jackson model that holds, for each image role in the JSON, the list of image variants an item
 * carries, for the QuadezoImagesKt extensions to choose from by device type.
 */
package com.melvero.mca.gvpclient.model.quadezo

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown keys are ignored and an absent key keeps the empty-list default, but every property is
 * nullable, so readers go through safe calls.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class QuadezoImages (

    @JvmField
    @JsonProperty("VideoFrame")
    var videoFrames: List<QuadezoImage>? = listOf(),

    @JvmField
    @JsonProperty("Cover")
    var covers: List<QuadezoImage>? = listOf(),

    @JvmField
    @JsonProperty("Banner")
    var banners: List<QuadezoImage>? = listOf(),

    @JvmField
    @JsonProperty("PortraitArt")
    var portraitCovers: List<QuadezoImage>? = listOf(),

    @JvmField
    @JsonProperty("Logo")
    var logos: List<QuadezoImage>? = listOf(),

    @JvmField
    @JsonProperty("Icon")
    var icons: List<QuadezoImage>? = listOf(),

    @JvmField
    @JsonProperty("LandscapeCover")
    var landscapeCovers: List<QuadezoImage>? = listOf(),

    @JvmField
    @JsonProperty("Background")
    var backgrounds: List<QuadezoImage>? = listOf(),

    @JvmField
    @JsonProperty("LandscapeArt")
    var landscapeArts: List<QuadezoImage>? = listOf()

)
