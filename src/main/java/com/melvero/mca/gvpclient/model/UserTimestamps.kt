/*
 * Holds per-category user timestamps deserialized by Jackson from JSON. Each value stays null when
 * its key is absent, and extension functions turn a category into a non-null number.
 */
package com.melvero.mca.gvpclient.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class UserTimestamps {
    /**
     * The field: target puts the annotation on the backing field so Jackson maps the JSON key to
     * it.
     */
    @field:JsonProperty("Pins")
    var pins: Long? = null

    @field:JsonProperty("Recordings")
    var recordings: Long? = null

    @field:JsonProperty("Resumes")
    var resumes: Long? = null

    @field:JsonProperty("Rights")
    var rights: Long? = null

    @field:JsonProperty("Services")
    var services: Long? = null

    @field:JsonProperty("Tags")
    var tags: Long? = null
    override fun toString(): String {
        val diagnosticInfo = buildString {
            append("UserTimestamps")
            append("(")
            append("pins=$pins, ")
            append("recordings=$recordings, ")
            append("rights=$rights, ")
            append("services=$services, ")
            append("tags=$tags")
            append(")")
        }
        return diagnosticInfo
    }
}
