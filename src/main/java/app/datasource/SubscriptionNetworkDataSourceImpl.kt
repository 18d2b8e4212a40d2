/*
 * Loads subscriptions and the catalog items linked to a subscription by configuring request
 * objects resolved from Koin, then firing them and exposing the outcome as an Either. Each method
 * first sets the request's inputs (filter, subscription id, params or pids) and only then sends
 * it, so that order must be kept. Item lists are passed to compact before being returned.
 */
package app.datasource

import arrow.core.Either
import app.catalog.SubscriptionItemsPager
import com.melvero.mca.gvpclient.model.app.Subscription
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import com.melvero.mca.gvpclient.model.quadezo.compact
import com.melvero.mca.gvpclient.model.quadezo.toSubscription
import com.melvero.mca.gvpclient.model.type.UserType
import app.error.ApiException
import app.tuple.toEither
import org.koin.core.KoinComponent
import org.koin.core.get
import quadezo.request.QuadezoUserSubscriptionsRequest
import subscription.SubscriptionsByPidsRequest
import vod.VodRelatedContentRequest

class SubscriptionNetworkDataSourceImpl : QuadezoCatalogDataSource, KoinComponent {

    override suspend fun getSubscriptions(commercialOffer: String, userType: UserType): Either<ApiException, List<Subscription>> {
        val getSubscriptionsRequest: QuadezoUserSubscriptionsRequest = get()

        // Set before requestFirstPage so that the fetch uses this offer and user type.
        getSubscriptionsRequest.updateFilter(commercialOffer, userType)

        // toEither converts the Result, so the Left branch below can be returned as is.
        val result = getSubscriptionsRequest.requestFirstPage().toEither()

        return when (result) {
            is Either.Right -> Either.right(result.b.content.list.map { subscription -> subscription.toSubscription() })
            is Either.Left -> result
        }.also { it.toString() }
    }

    /**
     * Reads only the first page from SubscriptionItemsPager, whereas getCatalogItemsPage uses
     * VodRelatedContentRequest with an explicit window.
     */
    override suspend fun getCatalogItems(subId: Long): Either<ApiException, List<QuadezoGenericCatalogItem>> {
        val getRelatedContentRequest: SubscriptionItemsPager = get()

        // Set related content params.
        getRelatedContentRequest.setSubscriptionId(subId)

        val result = getRelatedContentRequest.requestFirstPage().toEither()

        // Inside apply, compact(this) is called on the list and apply then yields that same list
        // object rather than compact's result.
        return when (result) {
            is Either.Right -> Either.right(result.b.content.list.apply { compact(this) })
            is Either.Left -> result
        }.also { it.toString() }
    }

    /**
     * The same offset value goes to setParams and to requestFromOffset.
     */
    override suspend fun getCatalogItemsPage(userId: Long, profileId: Long?, subId: Long, uxReference: String, offset: Int, limit: Int): Either<ApiException, List<QuadezoGenericCatalogItem>> {
        val getRelatedContentRequest: VodRelatedContentRequest = get()

        // Set related content params.
        getRelatedContentRequest.setParams(userId, profileId, subId, uxReference, offset, limit)

        // Starts at the given offset instead of the first page, unlike the other methods in this
        // class.
        val result = getRelatedContentRequest.requestFromOffset(offset).toEither()

        return when (result) {
            is Either.Right -> Either.right(result.b.content.list.apply { compact(this) })
            is Either.Left -> result
        }.also { it.toString() }
    }

    override suspend fun getSubscriptionsByPids(pids: List<String>): Either<ApiException, List<Subscription>> {
        val getSubscriptionsRequest: SubscriptionsByPidsRequest = get()

        // The request is configured by assigning this property, so it has to be set before fetch.
        getSubscriptionsRequest.pids = pids

        // fetch already returns an Either, so no toEither conversion is needed.
        val result = getSubscriptionsRequest.fetch()

        return when (result) {
            is Either.Right -> {
                // Maps each entry in content to a Subscription, keeping their order.
                Either.right(result.b.content.map { it.toSubscription() })
            }
            is Either.Left -> result
        }.also { it.toString() }
    }

}
