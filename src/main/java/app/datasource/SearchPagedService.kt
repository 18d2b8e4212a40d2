package app.datasource

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem

/**
 * Paged search calls. All four share one parameter list and differ only by name. offset and
 * pageLimit select the page.
 */
interface SearchPagedService {

    suspend fun searchPagedItems(query: String, uxReference: String?, userId: Long?, profileId: Long?, commercialOffer: String?, subscriptions: String?, offset: Int, pageLimit: Int): Result<ApiException, BasePaginatedContent<QuadezoGenericCatalogItem>>

    suspend fun searchPagedItemsByProfile(query: String, uxReference: String?, userId: Long?, profileId: Long?, commercialOffer: String?, subscriptions: String?, offset: Int, pageLimit: Int): Result<ApiException, BasePaginatedContent<QuadezoGenericCatalogItem>>

    suspend fun searchPagedItemsByOffer(query: String, uxReference: String?, userId: Long?, profileId: Long?, commercialOffer: String?, subscriptions: String?, offset: Int, pageLimit: Int): Result<ApiException, BasePaginatedContent<QuadezoGenericCatalogItem>>

    suspend fun searchPagedItemsBySubscription(query: String, uxReference: String?, userId: Long?, profileId: Long?, commercialOffer: String?, subscriptions: String?, offset: Int, pageLimit: Int): Result<ApiException, BasePaginatedContent<QuadezoGenericCatalogItem>>
}
