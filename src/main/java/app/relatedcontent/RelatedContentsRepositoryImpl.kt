/*
 * Fetches related content from the network data source on the given IO context and wraps it in
 * Result. getExternalCatchupUrl requests a single pid and then uses findContentUrl to reduce the
 * list to one URL. A success that holds no usable URL becomes a failure.
 */
package app.relatedcontent

import app.datasource.RelatedContentDataSource
import app.error.ApiException
import app.tuple.Result
import app.tuple.toResult
import com.melvero.mca.gvpclient.model.app.PublicUrlRelatedContent
import com.melvero.mca.gvpclient.model.app.RelatedContent
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class RelatedContentsRepositoryImpl(
    private val networkDataSource: RelatedContentDataSource,
    private val ioDispatcher: CoroutineContext
) : RelatedContentsRepository {

    /**
     * Picks the first PublicUrlRelatedContent whose sourcePid equals pid and prefers its
     * deviceUrl, using defaultUrl as a fallback. Empty strings count as missing: deviceUrl "" with
     * defaultUrl "u" yields "u". Returns null when there is no match or both URLs are empty.
     */
    private fun findContentUrl(list: List<RelatedContent>, pid: String): String? {
        if (list.isEmpty()) return null

        val publicUrlContent = list.firstOrNull {
            it is PublicUrlRelatedContent && pid == it.sourcePid
        } as PublicUrlRelatedContent?

        return when {
            publicUrlContent?.deviceUrl?.isNotEmpty() == true -> publicUrlContent.deviceUrl
            publicUrlContent?.defaultUrl?.isNotEmpty() == true -> publicUrlContent.defaultUrl
            else -> null
        }
    }

    override suspend fun getContentRelatedInfo(pids: List<String>): Result<ApiException, List<RelatedContent>> =
        withContext(ioDispatcher) {
            return@withContext networkDataSource.getRelatedContent(pids).toResult()
        }

    /**
     * A failure from the data source is returned unchanged. A success becomes a failure with "No
     * related content" when findContentUrl returns null.
     */
    override suspend fun getExternalCatchupUrl(pid: String): Result<ApiException, String> =
        withContext(ioDispatcher) {
            when (val response = networkDataSource.getRelatedContent(listOf(pid)).toResult()) {
                is Result.Success -> {
                    val contentUrl = findContentUrl(response.value, pid)
                    if (contentUrl != null) {
                        Result.success(contentUrl)
                    } else {
                        Result.failure(ApiException("No related content"))
                    }
                }

                is Result.Failure -> {
                    response
                }
            }
        }
}
