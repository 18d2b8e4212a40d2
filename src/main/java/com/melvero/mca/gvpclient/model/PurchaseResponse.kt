package com.melvero.mca.gvpclient.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The answer to a purchase: its transaction id and the product bought, with the rights it now carries.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PurchaseResponse(
    @JsonProperty("TransactionID") var transactionID: String? = null,
    @JsonProperty("Product") var product: SimpleItem? = null
)
