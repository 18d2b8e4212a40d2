package com.melvero.mca.gvpclient.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * LineUp Pid
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class LineUpPreference(
        @JsonProperty("Pid") var pid: String = ""
)
