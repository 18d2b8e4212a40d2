/*
 * Contract for a catalog text search that returns generic catalog items for a query, scoped by
 * pid, an optional user and profile, a UX reference and a limit.
 */
package app.datasource

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.app.Profile
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem

interface CatalogSearchSource {
    suspend fun searchCatalog(query: String, pid: String, user: User?, profile: Profile?, uxReference: String, limit: Int): Result<ApiException, List<QuadezoGenericCatalogItem>>
}
