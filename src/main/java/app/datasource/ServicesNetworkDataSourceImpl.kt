/*
 * Fetches the subscription and service lists through request objects resolved from Koin, reading
 * only the first page of each. Each request's Result is turned into an Either, with success mapped
 * to app models and failure passing the request's error through unchanged on the Left.
 */
package app.datasource

import app.tuple.Result
import arrow.core.Either
import com.melvero.mca.gvpclient.model.app.Service
import com.melvero.mca.gvpclient.model.app.Subscription
import com.melvero.mca.gvpclient.model.quadezo.toService
import com.melvero.mca.gvpclient.model.quadezo.toSubscription
import app.error.ApiException
import org.koin.core.KoinComponent
import org.koin.core.get
import quadezo.request.QuadezoServicesRequest
import quadezo.request.QuadezoSubscriptionsRequest

class ServicesNetworkDataSourceImpl : SubscriptionServiceSource, KoinComponent {

    override suspend fun getSubscriptions(): Either<ApiException, List<Subscription>> {
        // A request is resolved from Koin on every call; whether it is new or shared depends on
        // its Koin definition.
        val getSubscriptionsRequest: QuadezoSubscriptionsRequest = get()
        // Only the first page is read, so entries on later pages are not returned.
        val result = getSubscriptionsRequest.requestFirstPage()
        return when (result) {
            is Result.Success -> Either.right(result.value.content.list.map { subscription -> subscription.toSubscription() })
            is Result.Failure -> Either.left(result.error)
        }
    }

    override suspend fun getServices(): Either<ApiException, List<Service>> {
        val getServicesRequest: QuadezoServicesRequest = get()
        // Starts empty so that a null from toService still yields an empty list.
        var res = mutableListOf<Service>()
        val result = getServicesRequest.requestFirstPage()
        return when (result) {
            is Result.Success -> {
                // toService converts the whole list at once; if it yields null, nothing is added
                // and Right with an empty list is returned.
                result.value.content.list.toService()?.let { res.addAll(it)}
                Either.right(res)
            }
            is Result.Failure -> Either.left(result.error)
        }
    }


}
