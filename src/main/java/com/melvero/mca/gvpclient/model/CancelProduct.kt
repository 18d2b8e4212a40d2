package com.melvero.mca.gvpclient.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The answer to cancelling a product: the id of the product cancelled.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CancelProduct(@JsonProperty("ID") var id: Long = 0)
