/*
 * Describes one pricing entry as Jackson reads it from JSON, ignoring unknown keys.
 */
package com.melvero.mca.gvpclient.model.quadezo

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only attributes is nullable; the other properties are non-null with no defaults, so each must be
 * supplied when the class is constructed.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class QuadezoPricing (
    @JsonProperty("Pid")
    var pid: String,
    @JsonProperty("PricingModelPrice")
    var pricingModelPrice: Double,
    @JsonProperty("RecurrenceType")
    var recurrenceType: String,
    @JsonProperty("IsRecurring")
    var isRecurring: Boolean,
    @JsonProperty("Quality")
    var quality: Int,
    @JsonProperty("RecurrenceDays")
    var recurrenceDays: Int,
    @JsonProperty("AvailableUntil")
    var availableUntil: Long,
    @JsonProperty("Attributes")
    var attributes: QuadezoAttributes?,
)
