/*
 * Jackson-bound image record that ignores unknown JSON keys; @JvmField exposes each property as a
 * public field. Missing dimensions default to 0, and missing strings default to null.
 */
package com.melvero.mca.gvpclient.model.quadezo

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class QuadezoImage(
        @JsonProperty("Url") @JvmField var url: String? = null,
        @JsonProperty("SourceImageWidth") @JvmField var sourceWidth: Int = 0,
        @JsonProperty("SourceImageHeight") @JvmField var sourceHeight: Int = 0,
        @JsonProperty("SourceImageFormat") @JvmField var sourceImageFormat: String? = null,
        @JsonProperty("ImageClass") @JvmField var imageClass: String? = null
)
