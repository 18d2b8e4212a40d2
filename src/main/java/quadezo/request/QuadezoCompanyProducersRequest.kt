/*
 * Fetches company producers from SearchService one page at a time. It holds no state of its own,
 * so each page depends only on the inherited offset.
 */
package quadezo.request

import app.paging.BasePaginatedRequest
import catalog.search2.SearchService
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.quadezo.QuadezoCompanyProducer
import retrofit2.Response

class QuadezoCompanyProducersRequest(private val quadezoService: SearchService) : BasePaginatedRequest<BasePaginatedContent<QuadezoCompanyProducer>>() {

    /**
     * No device type, filter or page size is sent; the service's own paging rules apply.
     */
    override suspend fun fetchPage(): Response<BaseResponse<BasePaginatedContent<QuadezoCompanyProducer>>> =
        quadezoService.fetchCompanyProducers(offset = offset)
}
