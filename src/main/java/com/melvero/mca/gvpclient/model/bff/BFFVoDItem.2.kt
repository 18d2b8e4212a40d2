package com.melvero.mca.gvpclient.model.bff

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.melvero.mca.gvpclient.model.interfaces.Item
import com.melvero.mca.gvpclient.model.type.CommercializationType
import com.melvero.mca.gvpclient.model.type.PaymentType
import com.melvero.mca.gvpclient.util.QueryStrings

/**
 * Unknown JSON fields are skipped instead of failing deserialization. Properties with defaults
 * fall back to them when absent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class BFFVoDItem(

    val pid: String = "",
    val title: String = "",
    val description: String = "",
    val duration: Int = 0,
    val isDtp: Boolean = false,
    val commercializationType: Int = CommercializationType.UNKNOWN.value(),
    val year: Int = 0,

    val availableFrom: Long?,
    val availableUntil: Long?,
    val releaseDate: Long?,
    val distributor: String?,
    val actors: List<String> = listOf(),
    val directors: List<String> = listOf(),
    val producer: BFFProducer?,
    val ageRating: BFFAgeRating?,
    val genres: List<String> = listOf(),
    val pricings: List<BFFPricing>?,
    val tags: BFFTags?,
    val subscriptions: List<BFFSubscription>?,
    val show7dAgreement: Boolean = false,
    val payment: Int = PaymentType.UNKNOWN.value(),

    val related: List<BFFRelated> = listOf(),
    val image: BFFImage?,
    val rights: BFFRight?,
    val playback: BFFPlayback?,
    val seasons: List<BFFSeason>?,
    val relevantSeason: BFFRelevantSeason?,
    val externalCatchupUrl: String?,
    val trailers: List<BFFMedia> = listOf(),

    val buttons: BFFButtons = BFFButtons(),
    val bars: BFFBars = BFFBars(),
    val errors: List<BFFError> = listOf(),

    val deviceTypes: List<String> = listOf(),
    val contentOrder: Int = 0,

    val isRelevant: Boolean = false

) : Item {

    /**
     * Derived from pid on every read and never stored, so it stays in step with pid but is left
     * out of the data class equals, hashCode, toString and copy.
     */
    override val id: Long
        get() = QueryStrings.parseLong(pid)

}
