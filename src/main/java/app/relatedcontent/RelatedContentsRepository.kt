/*
 * Contract for fetching related content for a list of pids and resolving one pid's external
 * catchup URL.
 */
package app.relatedcontent

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.RelatedContent

interface RelatedContentsRepository {
    suspend fun getContentRelatedInfo(pids: List<String>): Result<ApiException, List<RelatedContent>>
    suspend fun getExternalCatchupUrl(pid: String): Result<ApiException, String>
}
