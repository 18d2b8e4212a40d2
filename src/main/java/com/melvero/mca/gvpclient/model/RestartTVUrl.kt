package com.melvero.mca.gvpclient.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The url that a live program restarts from (restart TV).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class RestartTVUrl(@JsonProperty("Url") val url: String = "")
