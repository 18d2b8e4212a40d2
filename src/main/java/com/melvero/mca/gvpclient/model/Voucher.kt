/*
 * Holds voucher details read from JSON by Jackson, with each property bound to a capitalized key.
 */
package com.melvero.mca.gvpclient.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped, and any key that is absent leaves its property null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Voucher(
    @JsonProperty("VoucherName") var voucherName: String? = null,
    @JsonProperty("VoucherDescription") var voucherDescription: String? = null,
    @JsonProperty("Discount") var discount: Float? = null,
    @JsonProperty("OriginalPrice") var originalPrice: Float? = null,
    @JsonProperty("FinalPrice") var finalPrice: Float? = null,
    @JsonProperty("RemainingMonthRedemptions") var remainingMonthRedemptions: Int? = null
)
