package com.melvero.mca.gvpclient.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A way to pay for a product.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PaymentMethod(
    @JsonProperty("ID") var id: Long = 0,
    @JsonProperty("Name") var name: String? = null
)
