package com.melvero.mca.gvpclient.model.uniapi

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.melvero.mca.gvpclient.model.type.ImageType

/**
 * An image as UniAPI answers it: id, type code, url and size.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class UniapiImage(
    @JsonProperty("ID") val id: Long = 0,
    @JsonProperty("Type") val type: Int = 0,
    @JsonProperty("Url") val url: String? = null,
    @JsonProperty("Height") val height: Int = 0,
    @JsonProperty("Width") val width: Int = 0
)

fun UniapiImage.getImageType(): ImageType = ImageType.fromInt(type)
