package com.melvero.mca.gvpclient.model.app

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.melvero.mca.gvpclient.model.type.ImageType

import java.io.Serializable

/**
 * This class defines an Image object.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Image(
        @field:JsonProperty("ID") @JvmField var id: Long = 0,
        @field:JsonProperty("Type") @JvmField var type: ImageType = ImageType.UNKNOWN,
        @field:JsonProperty("Url") @JvmField var url: String? = null,
        @field:JsonProperty("Height") @JvmField var height: Int = 0,
        @field:JsonProperty("Width") @JvmField var width: Int = 0) : Serializable
