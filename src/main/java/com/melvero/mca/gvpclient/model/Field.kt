package com.melvero.mca.gvpclient.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A field of the registration form.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Field(
    @JsonProperty("Name") var name: String? = null,
    @JsonProperty("FieldType") var fieldType: Int = 0,
    /** The pattern a value of this field must match (the password rules, for the password field). */
    @JsonProperty("ValidationRegex") var validationRegex: String? = null
)
