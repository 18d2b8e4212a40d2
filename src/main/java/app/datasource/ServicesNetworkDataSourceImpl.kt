package app.datasource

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
        // The request is resolved from Koin on each call rather than held as a field.
        val getSubscriptionsRequest: QuadezoSubscriptionsRequest = get()
        // Only one page is fetched, so items beyond it are not returned.
        val result = getSubscriptionsRequest.fetchPage()
        return when (result) {
            is Either.Right -> Either.Right(result.b.content.list.map { subscription -> subscription.toSubscription() })
            is Either.Left -> result
        }
    }

    override suspend fun getServices(): Either<ApiException, List<Service>> {
        val getServicesRequest: QuadezoServicesRequest = get()
        var res = mutableListOf<Service>()
        val result = getServicesRequest.fetchPage()
        return when (result) {
            is Either.Right -> {
                // If toService() yields null, the result is an empty list wrapped in Right, not a
                // Left.
                result.b.content.list.toService()?.let { res.addAll(it)}
                Either.Right(res)
            }
            is Either.Left -> result
        }
    }


}
