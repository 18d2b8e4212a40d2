package app.datasource

import app.torderix.search.CWGhostSearchItemsRequest
import app.torderix.search.CWGhostSearchL7DItemsRequest
import app.torderix.search.CWGhostSearchLiveItemsRequest
import app.torderix.search.CWGhostSearchVodItemsRequest
import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import com.melvero.mca.gvpclient.model.quadezo.compact
import app.log2.PayTvLogger as Logger
import org.koin.core.KoinComponent

/**
 * Each search variant uses a different ghost request type. searchPagedItems uses the live request,
 * ByProfile uses L7D, ByOffer uses the general items request, and BySubscription uses VOD. A
 * maintainer should not assume the method names match the request types.
 */
internal class CWSearchRecomGhostDataSource : KoinComponent, SearchPagedService {

    override suspend fun searchPagedItems(query: String, uxReference: String?, userId: Long?, profileId: Long?, commercialOffer: String?, subscriptions: String?, offset: Int, pageLimit: Int): Result<ApiException, BasePaginatedContent<QuadezoGenericCatalogItem>> {
        // The cache key is read on every call, so a page uses whichever key is current when it is
        // requested.
        val cacheKey = app.datasource.CacheKeys.currentCacheKey()
        val request = getKoin().get<CWGhostSearchLiveItemsRequest>()
        // Offset is passed both to configure and to requestFromOffset. Both must get the same
        // value, or the request will be configured for one page and fetch another. Any change must
        // keep the two in step.
        request.configure(query, uxReference, userId, profileId, commercialOffer, subscriptions, offset, pageLimit, cacheKey)
        return when (val result = request.requestFromOffset(offset)) {
            is Result.Success ->
                result.value.content.also {
                    Logger.d(it.count.toString())
                    it.list.compact()
                }.let { Result.Success(it) }
            is Result.Failure -> Result.Failure(result.value)
        }
    }
    override suspend fun searchPagedItemsByProfile(query: String, uxReference: String?, userId: Long?, profileId: Long?, commercialOffer: String?, subscriptions: String?, offset: Int, pageLimit: Int): Result<ApiException, BasePaginatedContent<QuadezoGenericCatalogItem>> {
        val cacheKey = app.datasource.CacheKeys.currentCacheKey()
        val request = getKoin().get<CWGhostSearchL7DItemsRequest>()
        request.configure(query, uxReference, userId, profileId, commercialOffer, subscriptions, offset, pageLimit, cacheKey)
        return when (val result = request.requestFromOffset(offset)) {
            is Result.Success ->
                result.value.content.also {
                    Logger.d(it.count.toString())
                    it.list.compact()
                }.let { Result.Success(it) }
            is Result.Failure -> Result.Failure(result.value)
        }
    }
    override suspend fun searchPagedItemsByOffer(query: String, uxReference: String?, userId: Long?, profileId: Long?, commercialOffer: String?, subscriptions: String?, offset: Int, pageLimit: Int): Result<ApiException, BasePaginatedContent<QuadezoGenericCatalogItem>> {
        val cacheKey = app.datasource.CacheKeys.currentCacheKey()
        val request = getKoin().get<CWGhostSearchItemsRequest>()
        request.configure(query, uxReference, userId, profileId, commercialOffer, subscriptions, offset, pageLimit, cacheKey)
        return when (val result = request.requestFromOffset(offset)) {
            is Result.Success ->
                result.value.content.also {
                    Logger.d(it.count.toString())
                    it.list.compact()
                }.let { Result.Success(it) }
            is Result.Failure -> Result.Failure(result.value)
        }
    }
    override suspend fun searchPagedItemsBySubscription(query: String, uxReference: String?, userId: Long?, profileId: Long?, commercialOffer: String?, subscriptions: String?, offset: Int, pageLimit: Int): Result<ApiException, BasePaginatedContent<QuadezoGenericCatalogItem>> {
        val cacheKey = app.datasource.CacheKeys.currentCacheKey()
        val request = getKoin().get<CWGhostSearchVodItemsRequest>()
        request.configure(query, uxReference, userId, profileId, commercialOffer, subscriptions, offset, pageLimit, cacheKey)
        return when (val result = request.requestFromOffset(offset)) {
            is Result.Success ->
                result.value.content.also {
                    Logger.d(it.count.toString())
                    it.list.compact()
                }.let { Result.Success(it) }
            is Result.Failure -> Result.Failure(result.value)
        }
    }
}
