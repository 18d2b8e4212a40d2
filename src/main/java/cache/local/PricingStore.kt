/*
 * Declares a store of pricings keyed by Long, with add and clear.
 */
package cache.local

import com.melvero.mca.gvpclient.model.app.Pricing

interface PricingStore {
    fun getPrices(): Map<Long, Pricing>
    fun clearPrices()
    fun addPricing(pricing: Pricing)
}
