package com.melvero.mca.gvpclient.model.uniapi

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A right of the user (a purchase or a subscription) as UniAPI lists it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class UniapiUserRight(
    @JsonProperty("CatalogItemId") val catalogItemId: Long = 0,
    @JsonProperty("CatalogItemType") val catalogItemType: Int = 0,
    @JsonProperty("DeviceTypeId") val deviceType: Int = 0,
    @JsonProperty("EndDate") val endDate: Long = 0,
    @JsonProperty("IsAdult") val isAdult: Boolean = false,
    @JsonProperty("PurchaseStartDate") val purchaseDate: Int = 0,
    @JsonProperty("Quality") val quality: Int = 0,
    @JsonProperty("StatusId") val statusId: Int = 0
)
