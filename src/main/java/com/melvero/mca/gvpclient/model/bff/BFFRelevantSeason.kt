/*
 * Holds one season with its availability window, payment and commercialization codes, pricings,
 * episodes, trailers and season number, read from JSON with unknown fields ignored.
 */
package com.melvero.mca.gvpclient.model.bff

import app.util.parsePid
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.melvero.mca.gvpclient.model.interfaces.Item
import com.melvero.mca.gvpclient.model.type.CommercializationType
import com.melvero.mca.gvpclient.model.type.PaymentType

@JsonIgnoreProperties(ignoreUnknown = true)
data class BFFRelevantSeason(
    val pid: String = "",
    val availableFrom: Long?,
    val availableUntil: Long?,
    val payment: Int = PaymentType.UNKNOWN.value,
    val commercializationType: Int = CommercializationType.UNKNOWN.value,
    val pricings: List<BFFPricing>?,
    val episodes: List<BFFItem> = emptyList(),
    val trailers: List<BFFMedia> = emptyList(),
    val seasonNumber: Int
): Item {
    /**
     * Parsed from pid when the object is built, so a later change to id leaves pid as it was.
     */
    override var id = pid.parsePid()
}
