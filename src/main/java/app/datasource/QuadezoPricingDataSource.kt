/*
 * Fetches pricings from a quadezo pricing request and maps each returned entry to a Pricing,
 * reporting the result as an arrow Either.
 */
package app.datasource

import app.error.ApiException
import app.tuple.Result
import arrow.core.Either
import com.melvero.mca.gvpclient.model.app.Pricing
import com.melvero.mca.gvpclient.model.quadezo.toPricing
import quadezo.request.QuadezoPricingRequest
import org.koin.core.KoinComponent

/**
 * Pricings are fetched from the quadeZo pricing request, which Koin supplies on each call.
 */
internal class QuadezoPricingDataSource : KoinComponent, PricingNetworkDataSource {
    override suspend fun getPricings(): Either<ApiException, List<Pricing>> {
        val request = getKoin().get<QuadezoPricingRequest>()
        // Only the first page is requested, so entries on any later page are not returned.
        return when (val result = request.requestFirstPage()) {
            is Result.Success -> {
                val content = result.value.content
                // Maps one to one and keeps the order. An empty page gives an empty right list,
                // not a left.
                val list = content.list.map { it.toPricing() }
                Either.right(list)
            }
            is Result.Failure -> Either.left(result.error)
        }
    }
}
