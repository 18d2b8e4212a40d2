/*
 * Holds one pricing entry from the BFF and exposes it through the PriceItem interface. Jackson
 * fills the private underscored fields from the JSON keys named in each JsonProperty, and the
 * getters convert them: the string pid to a Long id, the Double price to Float, and the quality
 * and recurrence integers to their enum types. The user type is not carried, so it is always
 * UNKNOWN. The toPricing extension reads these getters to build app Pricing objects.
 */
package com.melvero.mca.gvpclient.model.bff

import com.fasterxml.jackson.annotation.JsonProperty
import com.melvero.mca.gvpclient.model.interfaces.PriceItem
import com.melvero.mca.gvpclient.model.type.QualityType
import com.melvero.mca.gvpclient.model.type.RecurrenceType
import com.melvero.mca.gvpclient.model.type.UserType
import com.melvero.mca.gvpclient.util.parseLong

data class BFFPricing(
        val pid: String,
        @JsonProperty("isRecurring") private val _isRecurring: Boolean,
        @JsonProperty("price") private val _price: Double,
        @JsonProperty("quality") private val _quality: Int,
        @JsonProperty("recurrenceType") private val _recurrenceType: Int,
        @JsonProperty("recurrenceDays") private val _recurrenceDays: Int) : PriceItem {

    override fun getId(): Long {
        return pid.parseLong()
    }

    override fun isRecurring(): Boolean {
        return _isRecurring
    }

    /**
     * toPricing widens this Float back to Double, so prices pass through Float precision.
     */
    override fun getPrice(): Float {
        return _price.toFloat()
    }

    override fun getQuality(): QualityType {
        return QualityType.fromInt(_quality)
    }

    override fun getRecurrenceType(): RecurrenceType {
        return RecurrenceType.fromInt(_recurrenceType)
    }

    override fun getRecurrenceDays(): Int {
        return _recurrenceDays
    }

    override fun getUserType(): UserType {
        return UserType.UNKNOWN
    }
}

/** The BFF's pricings as the app's [com.melvero.mca.gvpclient.model.app.Pricing]s; the recurrence travels by its name. */
fun List<BFFPricing>.toPricing() = map { p ->
    com.melvero.mca.gvpclient.model.app.Pricing(p.pid, p.price.toDouble(),
        com.melvero.mca.gvpclient.model.quadezo.QuadezoRecurrenceType.values()
            .firstOrNull { it.intValue == p.recurrenceType.value() }?.value() ?: "",
        p.isRecurring, p.quality.value(), p.recurrenceDays, 0L, p.userType)
}
