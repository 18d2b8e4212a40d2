/*
 * Declares one Retrofit GET that lists genres from contents/all, paged by item offset.
 */
package catalog.search2

import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenre
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/** The genre list of the Quadezo catalog (GEN). */
interface QuadezoGenreService {

    /**
     * contentTypes defaults to GEN and limit to QuadezoConstants.DEFAULT_LIMIT, so callers
     * normally pass only the offset.
     */
    @GET("contents/all")
    suspend fun fetchGenres(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int = QuadezoConstants.DEFAULT_LIMIT,
        @Query("contentTypes") contentTypes: String = "GEN",
    ): Response<BaseResponse<BasePaginatedContent<QuadezoGenre>>>
}
