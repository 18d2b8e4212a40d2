/*
 * Declares suspend lookups for MyTV sections, each returning the data on the right of an Either or
 * an ApiException on the left.
 */
package app.datasource

import app.error.ApiException
import arrow.core.Either
import com.melvero.mca.gvpclient.model.app.MyTVSection

interface MyTvDataSource {
    suspend fun getSections(
        limit: Int
    ): Either<ApiException, List<MyTVSection>>

    /**
     * The offset and limit select one page within the named category.
     */
    suspend fun getSectionPage(
        category: String,
        offset: Int,
        limit: Int
    ): Either<ApiException, MyTVSection>

    suspend fun getSeries(
        category: String,
        seriesPid: String
    ): Either<ApiException, MyTVSection>

    suspend fun getSeason(
        category: String,
        seriesPid: String,
        seasonPid: String,
    ): Either<ApiException, MyTVSection>
}
