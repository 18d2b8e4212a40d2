/*
 * Jackson model of a URL and an action string, both null when absent and with unknown fields
 * ignored.
 */
package com.melvero.mca.gvpclient.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class AmazonToken(@JsonProperty("Url")                val url: String? = null,
                       @JsonProperty("Action")             val action: String? = null)
