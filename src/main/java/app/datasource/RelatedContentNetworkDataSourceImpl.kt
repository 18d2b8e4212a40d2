package app.datasource

import app.error.ApiException
import app.paging.BasePaginatedPidsRequest
import arrow.core.Either
import com.melvero.mca.gvpclient.model.app.RelatedContent
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.quadezo.QuadezoRelatedContent
import com.melvero.mca.gvpclient.model.quadezo.toRelatedContent
import org.koin.core.KoinComponent

internal class QuadezoRelatedContentNetworkDataSourceImpl : RelatedContentDataSource, KoinComponent {

    override suspend fun getRelatedContents(pids: List<String>): Either<ApiException, List<RelatedContent>> {
        // The request is resolved from Koin on every call rather than held in a field.
        val request: BasePaginatedPidsRequest = getKoin().get()
        return when (val result = request.makeRequestPaginated(pids)) {
            is Either.Right -> {
                // BaseResponse is a checked cast, but the element type is not checked, so a
                // mismatched item only fails later inside mapNotNull.
                val list =
                    (result.value as BaseResponse<*>).content as BasePaginatedContent<QuadezoRelatedContent>
                // Items that cannot be converted are skipped
                Either.right(list.list.mapNotNull { it.toRelatedContent() })
            }
            is Either.Left -> result
        }
    }
}
