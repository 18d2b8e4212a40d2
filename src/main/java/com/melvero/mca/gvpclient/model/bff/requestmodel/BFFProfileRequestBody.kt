/*
 * Holds a profile name and an optional image pid; unknown JSON fields are ignored when reading.
 */
package com.melvero.mca.gvpclient.model.bff.requestmodel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class BFFProfileRequestBody (
        @JsonProperty("name")
        val name: String,
        @JsonProperty("profileImagePid")
        val profileImagePid: String?
)
