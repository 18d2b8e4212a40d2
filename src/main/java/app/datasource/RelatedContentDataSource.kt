/*
 * Declares a lookup of related content for a list of pids, returning an Either.
 */
package app.datasource

import app.error.ApiException
import arrow.core.Either
import com.melvero.mca.gvpclient.model.app.RelatedContent

interface RelatedContentDataSource {
    suspend fun getRelatedContent(pids: List<String>): Either<ApiException, List<RelatedContent>>
}
