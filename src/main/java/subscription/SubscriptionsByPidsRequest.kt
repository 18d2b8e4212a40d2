/*
 * Fetches the subscriptions of a list of pids from the catalogue service and returns them as an
 * Either. The pids property reads and writes the base request's stored pids, so they must be set
 * before fetch.
 */
package subscription

import app.error.ApiException
import app.paging.BasePidsRequest
import app.tuple.toEither
import app.util.QueryParams
import arrow.core.Either
import catalog.search2.SearchService
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.quadezo.QuadezoSubscription
import retrofit2.Response

/**
 * The subscriptions of the given pids (contents?pids=). Set pids before fetch.
 */
class SubscriptionsByPidsRequest(
    private val quadezoRetrofitService: SearchService
) : BasePidsRequest<List<QuadezoSubscription>>() {

    /**
     * Kotlin would name these accessors getPids and setPids, which would clash with the inherited
     * getPids() on the JVM, so they are renamed.
     */
    @get:JvmName("pidsValue") @set:JvmName("pidsValue")
    var pids: List<String>
        get() = getPids()
        set(value) = updatePids(value)

    suspend fun fetch(): Either<ApiException, BaseResponse<List<QuadezoSubscription>>> = getData().toEither()

    /**
     * The pids are sent as one joined query value.
     */
    override suspend fun fetchPids(pids: List<String>): Response<BaseResponse<List<QuadezoSubscription>>> =
        quadezoRetrofitService.fetchSubscriptionsByPids(pids = QueryParams.joinItems(pids))
}
