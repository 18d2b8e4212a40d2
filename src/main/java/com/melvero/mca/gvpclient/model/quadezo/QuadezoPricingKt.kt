/*
 * Maps a deserialized pricing record onto the app's Pricing model, copying its fields in
 * constructor order and resolving one user type.
 */
package com.melvero.mca.gvpclient.model.quadezo

import com.melvero.mca.gvpclient.model.app.Pricing
import com.melvero.mca.gvpclient.model.type.UserType

/**
 * Convert from [QuadezoPricing] to [Pricing] (instance for app usage)
 */
fun QuadezoPricing.toPricing(): Pricing {
    // Only the first caUserTypes entry is used; null attributes or an empty list yields UNKNOWN.
    val caUserType = if (this.attributes?.caUserTypes.orEmpty().isNotEmpty()) UserType.fromString(this.attributes?.caUserTypes.orEmpty().first()) else UserType.UNKNOWN
    return Pricing(
            pid,
            pricingModelPrice,
            recurrenceType,
            isRecurring,
            quality,
            recurrenceDays,
            availableUntil,
            caUserType
    )
}
