/*
 * Defines a suspending fetch of all pricings, giving an ApiException or the list.
 */
package app.datasource

import app.error.ApiException
import arrow.core.Either
import com.melvero.mca.gvpclient.model.app.Pricing

interface PricingNetworkDataSource {
    suspend fun getPricings(): Either<ApiException, List<Pricing>>
}
