/*
 * Pages through SearchService's related contents: setPids stores the list, getPids hands it back,
 * and fetchPage asks for one page at the base class's offset.
 */
package quadezo.request2

import app.paging.BasePaginatedPidsRequest
import app.util.QueryParams
import catalog.search2.SearchService
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.quadezo.QuadezoRelatedContent
import retrofit2.Response

/**
 * The related contents of the given pids, page by page from the base class offset.
 */
class QuadezoRelatedContentsPidsRequest(
    private val quadezoRetrofitService: SearchService
) : BasePaginatedPidsRequest<BasePaginatedContent<QuadezoRelatedContent>>() {

    /**
     * Empty until setPids runs, so getPids returns an empty list before then.
     */
    private var pids: List<String> = emptyList()

    /**
     * The pids parameter shadows the field, so the list passed in is what is sent; unlike the pids
     * requests, no device types go with it.
     */
    override suspend fun fetchPage(pids: List<String>): Response<BaseResponse<BasePaginatedContent<QuadezoRelatedContent>>> =
        quadezoRetrofitService.fetchRelatedContents(pids = QueryParams.joinItems(pids), offset = offset)

    override fun getPids(): List<String> = pids

    fun setPids(pids: List<String>) {
        this.pids = pids
    }
}
