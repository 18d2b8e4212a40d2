/*
 * Contract for text search over the catalog, scoped to a user and profile, that returns matching
 * items or an ApiException.
 */
package app.datasource

import app.error.ApiException
import arrow.core.Either
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.app.Profile
import com.melvero.mca.gvpclient.model.quadezo.QuadezoContentType
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem

interface CatalogSearchDataSource {
    /**
     * quadezoContentTypes limits which kinds of items are searched, and detailRelatedContentsLimit
     * caps related content per result; any enforcement is left to implementations.
     */
    suspend fun searchCatalog(
        query: String,
        pid: String,
        quadezoContentTypes: Array<QuadezoContentType>,
        user: User,
        profile: Profile,
        uxReference: String,
        detailRelatedContentsLimit: Int
    ): Either<ApiException, List<QuadezoGenericCatalogItem>>
}
