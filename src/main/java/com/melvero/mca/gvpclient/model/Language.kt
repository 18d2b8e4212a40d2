/*
 * Holds a language's ID, code, ISO code and title, read from JSON with unknown properties ignored;
 * the class is Serializable.
 */
package com.melvero.mca.gvpclient.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * Language details
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Language(
        /** Language ID ***/
        @JvmField @JsonProperty("ID") var id: Long = -1L,
        /** Language code **/
        @JvmField @JsonProperty("Code") var code: String? = null,
        /** Language ISO code **/
        @JvmField @JsonProperty("Isocode") var isoCode: String? = null,
        /** Language definition **/
        @JvmField @JsonProperty("Title") var title: String? = null
): Serializable {
    /**
     * Widens an Int ID to Long; isoCode and title stay null.
     */
    constructor(id: Int, code: String) : this(id.toLong(), code)
    /**
     * Same widening of the ID, but sets isoCode; title stays null.
     */
    constructor(id: Int, code: String, isoCode: String) : this(id.toLong(), code, isoCode)
}
