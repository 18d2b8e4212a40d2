/*
 * Serves channel lists and per-channel catalog pages to QuadezoCatalogSource callers by delegating
 * each query to CatalogRemoteDataSource. Every query method switches to ioDispatcher and may load
 * the current user and selected profile to fill in commercial offer, user id and profile id. It
 * then calls one remote endpoint and rewraps a successful payload as a PagedList, passing an
 * ApiException Left through untouched. The override block at the end maps each interface method
 * onto one of these queries and hands the Either to toResult. No state is kept here; user,
 * profile, session and live-rights values are requested from their sources on each call.
 */
package app.quadezo

import app.SessionFacade
import app.datasource.CatalogRemoteDataSource
import app.error.ApiException
import app.profiles.ProfileRepository
import app.res.PagedList
import app.res.isSessionAnonymous
import app.user.UserRepository
import arrow.core.Either
import app.tuple.Result
import app.tuple.toResult
import catalog.search.CwResourceType
import catalog.search.PxFilter
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent
import session.usecases.SessionSupplier

/**
 * ioDispatcher is the context every network call runs in. getLocalSessionUseCase is invoked as a
 * function only by getVod, to learn whether the session is anonymous.
 */
class ChannelRepositoryImpl(
    private val ioDispatcher: CoroutineContext,
    private val channelNetworkDataSource: CatalogRemoteDataSource,
    private val userRepository: UserRepository,
    private val profileRepository: ProfileRepository,
    private val getLocalSessionUseCase: SessionSupplier
) : QuadezoCatalogSource, KoinComponent {

    // Id of the selected profile, or null when it could not be loaded
    private suspend fun getProfileId(): Long? = profileRepository.getSelectedProfile()?.id
    /**
     * A null user is tolerated: callers substitute an empty commercial offer and a null user id
     * rather than failing.
     */
    private suspend fun getUser(): User? = userRepository.loadUser()
    /**
     * Unlike the catalog queries, this reads no user, profile or session value; only pageLimit
     * reaches the data source.
     */
    suspend fun getMenuInfo(pageLimit: Int): Either<ApiException, PagedList<QuadezoChannel>> =
            withContext(ioDispatcher) {
                val result = channelNetworkDataSource.getChannels(pageLimit)
                // A Left is returned as the same object, so the caller sees the data source's
                // ApiException unchanged; only a Right is rebuilt, and every query below follows
                // this pattern.
                when (result) {
                    is Either.Right -> Either.Right(
                        result.b.run {
                            // Inside run the receiver is the remote payload. This method has no
                            // offset or limit parameters, so the bare names offset and limit
                            // resolve to the payload's values.
                            PagedList(
                                items = list,
                                count = count,
                                offset = offset,
                                limit = limit
                            )
                        }
                    )
                    is Either.Left -> result
                }
            }

    /**
     * The returned page carries the server's own offset and limit.
     */
    suspend fun getAllCatalogChannels(offerId: String,
        pageLimit: Int): Either<ApiException, PagedList<QuadezoChannel>> = withContext(ioDispatcher) {
        // The offer id is supplied by the caller as commercialOffer, instead of being taken from
        // the loaded user as in the item queries below.
        val result = channelNetworkDataSource.getChannelsByCommercialOffer(
            commercialOffer = offerId,
            pageLimit = pageLimit)
        when (result) {
            is Either.Right -> Either.Right(
                result.b.run {
                    PagedList(
                        items = list,
                        count = count,
                        offset = offset,
                        limit = limit
                    )
                }
            )
            is Either.Left -> result
        }
    }

    /**
     * Personalised query: besides the channel filters it sends the user's id, the selected profile
     * id, uxReference, pxFilter and the live-rights flag from SessionFacade.
     */
    suspend fun getLiveRecom(resourceType: CwResourceType, channelId: Long,
        subscriptions: String, orderBy: String, offset: Int,
        limit: Int, uxReference: String, pxFilter: PxFilter
    ): Either<ApiException, PagedList<QuadezoGenericCatalogItem>> = withContext(ioDispatcher) {
        // The user is loaded once and reused for both commercialOffer and userId, so within one
        // request both come from the same User object.
        val userVal = getUser()
        // Named arguments are evaluated in the order written, so getProfileId runs after getUser
        // and before the network call; a missing profile sends profileId as null.
        val result = channelNetworkDataSource.getCatalogItemsLive(
            cwResourceType = resourceType,
            channelId = channelId,
            commercialOffer = userVal?.commercialOffer ?: "",
            subscriptions = subscriptions,
            orderBy = orderBy,
            isLiveSeriesEnabled = SessionFacade.hasLiveRights(),
            offset = offset,
            limit = limit,
            userId = userVal?.id,
            profileId = getProfileId(),
            uxReference = uxReference,
            pxFilter = pxFilter
        )
        when (result) {
            is Either.Right -> Either.Right(
                result.b.run {
                    // The explicit this. is required because the method's own offset and limit
                    // parameters would otherwise shadow the payload's. For example, a request with
                    // offset 40 and limit 20 answered with offset 40 and limit 12 yields a
                    // PagedList with limit 12, not 20.
                    PagedList(items = list, count = count, offset = this.offset, limit = this.limit)
                }
            )
            is Either.Left -> result
        }
    }

    /**
     * Non-personalised page for one channel: it sends the user's commercial offer and the
     * live-rights flag, but no user id, profile id, uxReference or pxFilter.
     */
    suspend fun getAll(
        channelId: Long,
        subscriptions: String,
        orderBy: String,
        offset: Int,
        limit: Int
    ): Either<ApiException, PagedList<QuadezoGenericCatalogItem>> =
        withContext(ioDispatcher) {
            val userVal = getUser()
            val result = channelNetworkDataSource.getChannelCatalogPage(
                channelId = channelId,
                commercialOffer = userVal?.commercialOffer ?: "",
                subscriptions = subscriptions,
                orderBy = orderBy,
                isLiveSeriesEnabled = SessionFacade.hasLiveRights(),
                offset = offset,
                limit = limit
            )
            when (result) {
                is Either.Right -> Either.Right(
                        result.b.run {
                            PagedList(
                                items = list,
                                count = count,
                                offset = this.offset,
                                limit = this.limit
                            )
                        }
                    )
                is Either.Left -> result
            }
        }


    /**
     * Takes the same arguments as getAll and reads the same user and live-rights values; the two
     * differ only in the data-source endpoint, getChannelCatalog here.
     */
    suspend fun getLive(channelId: Long, subscriptions: String,
        orderBy: String, offset: Int,
        limit: Int
    ): Either<ApiException, PagedList<QuadezoGenericCatalogItem>> = withContext(ioDispatcher) {
        val userVal = getUser()
        val result = channelNetworkDataSource.getChannelCatalog(
            channelId = channelId,
            commercialOffer = userVal?.commercialOffer ?: "",
            subscriptions = subscriptions,
            orderBy = orderBy,
            isLiveSeriesEnabled = SessionFacade.hasLiveRights(),
            offset = offset,
            limit = limit
        )
        when (result) {
            is Either.Right -> Either.Right(
                result.b.run {
                    PagedList(items = list, count = count, offset = this.offset, limit = this.limit)
                }
            )
            is Either.Left -> result
        }
    }

    /**
     * The only query that reads the local session: it calls getAnonymousChannelCatalog and sends
     * whether the session is anonymous in place of the live-rights flag.
     */
    suspend fun getVod(channelId: Long, subscriptions: String,
        orderBy: String, offset: Int,
        limit: Int
    ): Either<ApiException, PagedList<QuadezoGenericCatalogItem>> = withContext(ioDispatcher) {
        val userVal = getUser()
        // getLocalSessionUseCase() is invoked on each request rather than cached in this class.
        val result = channelNetworkDataSource.getAnonymousChannelCatalog(
            channelId = channelId,
            commercialOffer = userVal?.commercialOffer ?: "",
            subscriptions = subscriptions,
            orderBy = orderBy,
            isAnonymousSession = getLocalSessionUseCase().isSessionAnonymous(),
            offset = offset,
            limit = limit)
        when (result) {
            is Either.Right -> Either.Right(
                result.b.run {
                    PagedList(items = list, count = count, offset = this.offset, limit = this.limit)
                }
            )
            is Either.Left -> result
        }
    }

    /**
     * Same personalised parameter set as getLiveRecom, but it calls getCatalogItems instead of
     * getCatalogItemsLive.
     */
    suspend fun getL7DRecom(
        resourceType: CwResourceType,
        channelId: Long,
        subscriptions: String,
        orderBy: String,
        offset: Int,
        limit: Int,
        uxReference: String,
        pxFilter: PxFilter
    ): Either<ApiException, PagedList<QuadezoGenericCatalogItem>> = withContext(ioDispatcher) {
        val userVal = getUser()
        val result = channelNetworkDataSource.getCatalogItems(
            cwResourceType = resourceType,
            channelId = channelId,
            commercialOffer = userVal?.commercialOffer ?: "",
            subscriptions = subscriptions,
            orderBy = orderBy,
            isLiveSeriesEnabled = SessionFacade.hasLiveRights(),
            offset = offset,
            limit = limit,
            userId = userVal?.id,
            profileId = getProfileId(),
            uxReference = uxReference,
            pxFilter = pxFilter
        )
        when (result) {
            is Either.Right -> Either.Right(
                result.b.run {
                    PagedList(items = list, count = count, offset = this.offset, limit = this.limit)
                }
            )
            is Either.Left -> result
        }
    }

    /**
     * Non-personalised channel page fetched from getChannelCatalogLive with the commercial offer
     * and live-rights flag.
     */
    suspend fun getL7D(
        channelId: Long,
        subscriptions: String,
        orderBy: String,
        offset: Int,
        limit: Int
    ): Either<ApiException, PagedList<QuadezoGenericCatalogItem>> =
        withContext(ioDispatcher) {
            val userVal = getUser()
            val result = channelNetworkDataSource.getChannelCatalogLive(
                channelId = channelId,
                commercialOffer = userVal?.commercialOffer ?: "",
                subscriptions = subscriptions,
                orderBy = orderBy,
                isLiveSeriesEnabled = SessionFacade.hasLiveRights(),
                offset = offset,
                limit = limit
            )
            when (result) {
                is Either.Right -> Either.Right(
                    result.b.run {
                        PagedList(
                            items = list,
                            count = count,
                            offset = this.offset,
                            limit = this.limit
                        )
                    }
                )
                is Either.Left -> result
            }
        }

    /**
     * Personalised like the other recom queries, but no live-rights flag is passed to
     * getCatalogItemsPage.
     */
    suspend fun getVodRecom(resourceType: CwResourceType, channelId: Long,
        subscriptions: String, orderBy: String,
        offset: Int, limit: Int,
        uxReference: String, pxFilter: PxFilter
    ): Either<ApiException, PagedList<QuadezoGenericCatalogItem>> = withContext(ioDispatcher) {
        val userVal = getUser()
        val result = channelNetworkDataSource.getCatalogItemsPage(
            cwResourceType = resourceType,
            channelId = channelId,
            commercialOffer = userVal?.commercialOffer ?: "",
            subscriptions = subscriptions,
            orderBy = orderBy,
            offset = offset,
            limit = limit,
            userId = userVal?.id,
            profileId = getProfileId(),
            uxReference = uxReference,
            pxFilter = pxFilter
        )
        when (result) {
            is Either.Right -> Either.Right(
                result.b.run {
                    PagedList(items = list, count = count, offset = this.offset, limit = this.limit)
                }
            )
            is Either.Left -> result
        }
    }

    /**
     * The page size arrives as ux and is forwarded as limit. No pxFilter is sent to
     * getAnonymousCatalogItems.
     */
    suspend fun getAllRecom(resourceType: CwResourceType, channelId: Long,
        subscriptions: String, orderBy: String,
        offset: Int, ux: Int,
        uxReference: String
    ): Either<ApiException, PagedList<QuadezoGenericCatalogItem>> = withContext(ioDispatcher) {
        val userVal = getUser()
        val result = channelNetworkDataSource.getAnonymousCatalogItems(
            cwResourceType = resourceType,
            channelId = channelId,
            commercialOffer = userVal?.commercialOffer ?: "",
            subscriptions = subscriptions,
            orderBy = orderBy,
            isLiveSeriesEnabled = SessionFacade.hasLiveRights(),
            offset = offset,
            limit = ux,
            userId = userVal?.id,
            profileId = getProfileId(),
            uxReference = uxReference
        )
        when (result) {
            is Either.Right -> Either.Right(
                result.b.run {
                    // Here limit has no this. yet still reads the payload's limit, because the
                    // page-size parameter is named ux and nothing shadows the receiver property.
                    // Renaming ux to limit would silently switch this to the requested value.
                    PagedList(items = list, count = count, offset = this.offset, limit = limit)
                }
            )
            is Either.Left -> result
        }
    }

    // QuadezoCatalogSource's names for the queries above (the use cases call these), in the order the
    // interface lists them.
    override suspend fun getChannels(pageLimit: Int) = getMenuInfo(pageLimit).toResult()

    override suspend fun getChannelsByOffer(commercialOffer: String, pageLimit: Int) =
        getAllCatalogChannels(commercialOffer, pageLimit).toResult()

    /**
     * The overrides forward arguments by position. Reordering parameters in either signature would
     * swap same-typed values, such as the several Int and String pairs, without a compile error.
     */
    override suspend fun getFilteredCatalogItems(cwResourceType: CwResourceType, channelId: Long, subscriptions: String,
        orderBy: String, offset: Int, limit: Int, uxReference: String, pxFilter: PxFilter) =
        getLiveRecom(cwResourceType, channelId, subscriptions, orderBy, offset, limit, uxReference, pxFilter).toResult()

    override suspend fun getChannelItems(channelId: Long, subscriptions: String, orderBy: String, offset: Int, limit: Int) =
        getAll(channelId, subscriptions, orderBy, offset, limit).toResult()

    /**
     * The pairing is fixed here and not by name: getChannelItemsSorted goes to getLive, and
     * getChannelItemsPaged goes to getVod, the anonymous-session query.
     */
    override suspend fun getChannelItemsSorted(channelId: Long, subscriptions: String, orderBy: String, offset: Int, limit: Int) =
        getLive(channelId, subscriptions, orderBy, offset, limit).toResult()

    override suspend fun getChannelItemsPaged(channelId: Long, subscriptions: String, orderBy: String, offset: Int, limit: Int) =
        getVod(channelId, subscriptions, orderBy, offset, limit).toResult()

    override suspend fun getCatalogItemsByType(cwResourceType: CwResourceType, channelId: Long, subscriptions: String,
        orderBy: String, offset: Int, limit: Int, uxReference: String, pxFilter: PxFilter) =
        getL7DRecom(cwResourceType, channelId, subscriptions, orderBy, offset, limit, uxReference, pxFilter).toResult()

    override suspend fun getChannelItemsByOrder(channelId: Long, subscriptions: String, orderBy: String, offset: Int, limit: Int) =
        getL7D(channelId, subscriptions, orderBy, offset, limit).toResult()

    override suspend fun getCatalogItemsByTypeAndUx(cwResourceType: CwResourceType, channelId: Long, subscriptions: String,
        orderBy: String, offset: Int, limit: Int, uxReference: String, pxFilter: PxFilter) =
        getVodRecom(cwResourceType, channelId, subscriptions, orderBy, offset, limit, uxReference, pxFilter).toResult()

    /**
     * The interface's limit argument fills getAllRecom's ux parameter; the payload's own limit is
     * what ends up in the returned page.
     */
    override suspend fun getCatalogItemsByTypeUx(cwResourceType: CwResourceType, channelId: Long, subscriptions: String,
        orderBy: String, offset: Int, limit: Int, uxReference: String) =
        getAllRecom(cwResourceType, channelId, subscriptions, orderBy, offset, limit, uxReference).toResult()
}
