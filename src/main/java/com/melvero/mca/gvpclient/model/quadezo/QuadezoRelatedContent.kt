package com.melvero.mca.gvpclient.model.quadezo

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Related contents
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class QuadezoRelatedContent(

        /**
         * Relation type
         */
        @JsonProperty("Relation")
        @JvmField
        var relation: String? = null,

        /**
         * Source program identifier
         */
        @JsonProperty("SourcePid")
        @JvmField
        var sourcePid: String? = null,

        /**
         * Content
         */
        @JsonProperty("Content")
        @JvmField
        var content: QuadezoContent? = null
)
