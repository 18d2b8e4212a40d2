/*
 * Jackson fills this from UniAPI's age-rating JSON, ignoring unknown keys and leaving absent ones
 * at 0, false or null; toAgeRating copies each field unchanged into a new AgeRating.
 */
package com.melvero.mca.gvpclient.model.uniapi

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.melvero.mca.gvpclient.model.app.AgeRating

/**
 * An age rating as UniAPI's instance settings answer it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class UniapiAgeRating(
    @JsonProperty("ID") val id: Long = 0,
    @JsonProperty("Age") val age: Int = 0,
    @JsonProperty("IsAdult") val isAdult: Boolean = false,
    @JsonProperty("Name") val name: String? = null,
    @JsonProperty("Title") val title: String? = null,
    @JsonProperty("Code") val code: String? = null,
    @JsonProperty("IsHidden") val isHidden: Boolean = false
)

/**
 * Fields are set one by one, so a field added to either class needs its own line here.
 */
fun UniapiAgeRating.toAgeRating(): AgeRating = AgeRating().also {
    it.id = id
    it.age = age
    it.isAdult = isAdult
    it.name = name
    it.title = title
    it.code = code
    it.isHidden = isHidden
}
