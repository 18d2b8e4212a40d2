/*
 * Contract for loading, clearing and looking up pricings by product id.
 */
package app.pricing

import com.melvero.mca.gvpclient.model.app.Pricing

interface PricingRepository {

    abstract suspend fun initPricings()

    abstract fun reset()

    abstract fun getPricings(pidList: List<String>?): List<Pricing>?
}
