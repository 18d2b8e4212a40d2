/*
 * Fetches one page of a channel's catalog items over the network for four kinds of query:
 * personalised VoD, a fixed VoD page, anonymous, and live schedule. Each method picks arrays of
 * content types and fields from CatalogFieldSets, resolves a fresh-parameter CWChannelItemsRequest
 * through Koin, and fills it with one of its three setters. It then runs the request from the
 * given offset and returns the paginated content, converted to an Either of ApiException or data.
 * The setter must run before requestFromOffset, because the request carries the parameters between
 * the two calls.
 */
package app.datasource

import app.torderix.CWChannelItemsRequest
import app.error.ApiException
import app.util.CatalogFieldSets
import arrow.core.Either
import catalog.search.CwResourceType
import catalog.search.PxFilter
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import com.melvero.mca.gvpclient.model.quadezo.compact
import org.apache.commons.lang3.ArrayUtils.addAll
import app.tuple.toEither
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.parameter.parametersOf

class CWChannelNetworkDataSourceRecomImpl : CatalogItemNetworkDataSource, KoinComponent {

  override suspend fun getCatalogItems(
    cwResourceType: CwResourceType,
    channelId: Long,
    commercialOffer: String,
    subscriptions: String,
    orderBy: String,
    isLiveSeriesEnabled: Boolean,
    offset: Int,
    limit: Int,
    userId: Long?,
    profileId: Long?,
    uxReference: String?,
    pxFilter: PxFilter
  ): Either<ApiException, BasePaginatedContent<QuadezoGenericCatalogItem>> {
    // Live-series types are appended only when the flag is on. Commons-lang addAll returns a new
    // array, so the shared CatalogFieldSets arrays stay unchanged. For example, two movie/series
    // types plus one live-series type give a three-entry array, with movies and series first.
    var contentTypes = CatalogFieldSets.movieAndSerieTypes
    if (isLiveSeriesEnabled) {
      contentTypes = addAll(contentTypes, *CatalogFieldSets.liveSerieTypes)
    }

    // Koin passes cwResourceType to the request definition as a constructor parameter, so the
    // request matches the resource type being queried.
    val request = get<CWChannelItemsRequest> { parametersOf(cwResourceType) }
    request.setVoDParams(
      channelId,
      contentTypes,
      CatalogFieldSets.networkCatchupTypes,
      pAddCacheTime = true,
      CatalogFieldSets.purchaseFields,
      CatalogFieldSets.productDependencyFields,
      commercialOffer,
      subscriptions,
      orderBy,
      isLiveSeriesEnabled,
      offset,
      limit,
      userId,
      profileId,
      uxReference,
      pxFilter
    )
    // The offset goes both into setVoDParams and here, so both values must be the same for the
    // page to line up.
    return request.requestFromOffset(offset)
      .map {
        it.content.count
        it.content.list.compact()
        it.content
      }.toEither()
  }

  /**
   * Uses fixed VoD and catchup types with cache time off, and always sends live series as
   * disabled. That is why this variant takes no isLiveSeriesEnabled argument.
   */
  override suspend fun getCatalogItemsPage(
    cwResourceType: CwResourceType,
    channelId: Long,
    commercialOffer: String,
    subscriptions: String,
    orderBy: String,
    offset: Int,
    limit: Int,
    userId: Long?,
    profileId: Long?,
    uxReference: String?,
    pxFilter: PxFilter
  ): Either<ApiException, BasePaginatedContent<QuadezoGenericCatalogItem>> {
    val request = get<CWChannelItemsRequest> { parametersOf(cwResourceType) }
    request.setVoDParams(
      channelId,
      CatalogFieldSets.vodTypes,
      CatalogFieldSets.catchupTypes,
      pAddCacheTime = false,
      CatalogFieldSets.vodFields,
      CatalogFieldSets.genreProviderFields,
      commercialOffer,
      subscriptions,
      orderBy,
      pIsLiveSeriesEnabled = false,
      offset,
      limit,
      userId,
      profileId,
      uxReference,
      pxFilter
    )
    return request.requestFromOffset(offset)
      .map {
        it.content.count
        it.content.list.compact()
        it.content
      }.toEither()
  }

  /**
   * Takes no pxFilter and fills the request through setAllParams with the broadest type and field
   * sets. It starts from all content types before adding live series.
   */
  override suspend fun getAnonymousCatalogItems(
    cwResourceType: CwResourceType,
    channelId: Long,
    commercialOffer: String,
    subscriptions: String,
    orderBy: String,
    isLiveSeriesEnabled: Boolean,
    offset: Int,
    limit: Int,
    userId: Long?,
    profileId: Long?,
    uxReference: String?
  ): Either<ApiException, BasePaginatedContent<QuadezoGenericCatalogItem>> {
    var contentTypes = CatalogFieldSets.allContentTypes
    if (isLiveSeriesEnabled) {
      contentTypes = addAll(contentTypes, *CatalogFieldSets.liveSerieTypes)
    }

    val request = get<CWChannelItemsRequest> { parametersOf(cwResourceType) }
    request.setAllParams(
      channelId,
      contentTypes,
      CatalogFieldSets.allVodFields,
      CatalogFieldSets.allGenreFields,
      commercialOffer,
      subscriptions,
      orderBy,
      isLiveSeriesEnabled,
      offset,
      limit,
      userId,
      profileId,
      uxReference
    )
    return request.requestFromOffset(offset)
      .map {
        it.content.count
        it.content.list.compact()
        it.content
      }.toEither()
  }

  override suspend fun getCatalogItemsLive(
    cwResourceType: CwResourceType,
    channelId: Long,
    commercialOffer: String,
    subscriptions: String,
    orderBy: String,
    isLiveSeriesEnabled: Boolean,
    offset: Int,
    limit: Int,
    userId: Long?,
    profileId: Long?,
    uxReference: String?,
    pxFilter: PxFilter
  ): Either<ApiException, BasePaginatedContent<QuadezoGenericCatalogItem>> {
    // In live mode the content types, the fields and the product-dependency fields all grow
    // together when live series are enabled. Purchase and product-dependency fields are added only
    // then, alongside the live-series types.
    var contentTypes = CatalogFieldSets.liveScheduleTypes
    var fields = CatalogFieldSets.liveProgramFields
    var productDependencyFields = CatalogFieldSets.genreFields

    if (isLiveSeriesEnabled) {
      contentTypes = addAll(contentTypes, *CatalogFieldSets.liveSerieTypes)
      fields = addAll(fields, *CatalogFieldSets.purchaseFields)
      productDependencyFields = addAll(productDependencyFields, *CatalogFieldSets.productDependencyFields)
    }

    val request = get<CWChannelItemsRequest> { parametersOf(cwResourceType) }
    // setLiveParams is used instead of setVoDParams, so no catchup types or cache-time flag are
    // sent.
    request.setLiveParams(
      channelId,
      contentTypes,
      fields,
      productDependencyFields,
      commercialOffer,
      subscriptions,
      orderBy,
      isLiveSeriesEnabled,
      offset,
      limit,
      userId,
      profileId,
      uxReference,
      pxFilter
    )
    return request.requestFromOffset(offset)
      .map {
        it.content.count
        it.content.list.compact()
        it.content
      }.toEither()
  }
}
