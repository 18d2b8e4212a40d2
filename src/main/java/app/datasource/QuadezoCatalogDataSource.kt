/*
 * Declares suspend lookups for subscriptions and their catalog items, each returning an Either
 * with ApiException on failure.
 */
package app.datasource

import app.error.ApiException
import arrow.core.Either
import com.melvero.mca.gvpclient.model.app.Subscription
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import com.melvero.mca.gvpclient.model.type.UserType

interface QuadezoCatalogDataSource {
    suspend fun getSubscriptions(
        commercialOffer: String,
        userType: UserType
    ): Either<ApiException, List<Subscription>>

    /**
     * Selects subscriptions by an explicit pid list instead of by offer and user type.
     */
    suspend fun getSubscriptionsByPids(
        pids: List<String>
    ): Either<ApiException, List<Subscription>>

    suspend fun getCatalogItems(
        subId: Long
    ): Either<ApiException, List<QuadezoGenericCatalogItem>>

    /**
     * Paged form of getCatalogItems, scoped to a user and an optional profile; the offset and
     * limit pick the page.
     */
    suspend fun getCatalogItemsPage(
        userId: Long,
        profileId: Long?,
        subId: Long,
        uxReference: String,
        offset: Int,
        limit: Int
    ): Either<ApiException, List<QuadezoGenericCatalogItem>>
}
