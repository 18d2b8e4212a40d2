/*
 * Fetches genres from SearchService one page at a time, keyed only by the inherited offset, with
 * no filter or page size set here.
 */
package quadezo.request

import app.paging.BasePaginatedRequest
import catalog.search2.SearchService
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenre
import retrofit2.Response

class QuadezoGenresRequest(private val quadezoService: SearchService) : BasePaginatedRequest<BasePaginatedContent<QuadezoGenre>>() {

    override suspend fun fetchPage(): Response<BaseResponse<BasePaginatedContent<QuadezoGenre>>> =
        quadezoService.fetchGenres(offset = offset)
}
