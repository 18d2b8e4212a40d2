/*
 * Fetches related content for a set of pids through a request object taken from Koin and turns the
 * paginated reply into app-level RelatedContent.
 */
package app.datasource

import app.error.ApiException
import quadezo.request2.QuadezoRelatedContentsPidsRequest
import arrow.core.Either
import com.melvero.mca.gvpclient.model.app.RelatedContent
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.quadezo.QuadezoRelatedContent
import com.melvero.mca.gvpclient.model.quadezo.toRelatedContent
import org.koin.core.KoinComponent

internal class QuadezoRelatedContentNetworkDataSourceImpl : RelatedContentDataSource, KoinComponent {

    override suspend fun getRelatedContent(pids: List<String>): Either<ApiException, List<RelatedContent>> {
        // A request is obtained on each call instead of being held in a field, so whether calls
        // share one instance depends on how Koin provides it.
        val request: QuadezoRelatedContentsPidsRequest = getKoin().get()
        return when (val result = request.makeRequestPaginated(pids)) {
            is app.tuple.Result.Success -> {
                val list =
                    result.value.content
                // Items that cannot be converted are skipped
                Either.right(list.list.mapNotNull { it.toRelatedContent() })
            }
            is app.tuple.Result.Failure -> Either.left(result.value)
        }
    }
}
