package com.melvero.mca.gvpclient.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * User interest data
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Interest(
        /** User category ID. **/
        @JvmField @JsonProperty("ID") val id: Int = -1,
        /** User category description. **/
        @JsonProperty("Description") val description: String? = null,
        /** User category name. **/
        @JvmField @JsonProperty("Name") val name: String? = null
)
