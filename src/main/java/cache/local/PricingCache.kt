/*
 * Keeps pricing entries keyed by their id in insertion order; adding a pricing with an id already
 * held overwrites it, and getPrices returns the live map, not a copy.
 */
package cache.local

import com.melvero.mca.gvpclient.model.app.Pricing

class PricingCache : PricingStore {

    private val pricingById = LinkedHashMap<Long, Pricing>()

    override fun getPrices(): Map<Long, Pricing> = pricingById

    override fun clearPrices() {
        pricingById.clear()
    }

    override fun addPricing(pricing: Pricing) {
        pricingById[pricing.id] = pricing
    }
}
