/*
 * Fetches subscriptions from SearchService one page at a time. The only input is the inherited
 * offset, because no filter, user type or page size is kept here.
 */
package quadezo.request

import app.paging.BasePaginatedRequest
import catalog.search2.SearchService
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.quadezo.QuadezoSubscription
import retrofit2.Response

class QuadezoSubscriptionsRequest(private val quadezoService: SearchService) : BasePaginatedRequest<BasePaginatedContent<QuadezoSubscription>>() {

    override suspend fun fetchPage(): Response<BaseResponse<BasePaginatedContent<QuadezoSubscription>>> =
        quadezoService.fetchSubscriptions(offset = offset)
}
