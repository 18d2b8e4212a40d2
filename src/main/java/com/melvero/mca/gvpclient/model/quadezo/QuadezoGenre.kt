/*
 * Jackson-bound genre record with nullable fields that ignores unknown keys; the JSON key
 * ShortDescription fills description.
 */
package com.melvero.mca.gvpclient.model.quadezo

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class QuadezoGenre(
        @JsonProperty("Pid") var pid: String? = null,
        @JsonProperty("Title") var title: String? = null,
        @JsonProperty("ShortDescription") var description: String? = null,
        @JsonProperty("AgeRatingPid") var ageRatingPid: String? = null
)
