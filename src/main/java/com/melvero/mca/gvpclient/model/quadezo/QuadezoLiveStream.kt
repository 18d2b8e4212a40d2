/*
 * Holds one live stream entry as Jackson reads it from JSON, binding each property to its
 * capitalized key, skipping unknown keys and leaving any absent key null.
 */
package com.melvero.mca.gvpclient.model.quadezo

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class QuadezoLiveStream (
    @JvmField
    @JsonProperty("Pid")
    var pid : String? = null,
    @JvmField
    @JsonProperty("Title")
    var title: String? = null,
    @JvmField
    @JsonProperty("Quality")
    var qualityStr : String? = null,
    @JvmField
    @JsonProperty("StreamingType")
    var streamingType: String? = null,
    @JvmField
    @JsonProperty("DRMType")
    var drmType: String? = null,
    @JvmField
    @JsonProperty("PublicUrl")
    var publicUrl: String? = null,
    @JvmField
    @JsonProperty("Attributes")
    var attributes: QuadezoAttributes? = null
)
