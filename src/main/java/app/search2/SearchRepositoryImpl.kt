/*
 * Implements CatalogSearchService by sending each search to one method of QuadezoNetworkDataSource
 * inside withContext(ioDispatcher), so the user, profile, session and network calls are all
 * started on that context. Every method first loads the current user with getUser, and most also
 * look up the current profile id. From these it fills the request's user id, profile id and
 * commercial offer, and several methods add the live-series flag read from SessionFacade at call
 * time. A Success reply is reduced to its content for autocomplete or turned into a PagedList by
 * toPagedList for all other searches, while a Failure is returned unchanged. Only getVod uses the
 * authentication repository, resolving a session before anything else, and the class keeps no
 * state of its own between calls, so its methods may be called in any order.
 */
package app.search2

import app.SessionFacade
import app.auth.AuthRepository
import app.datasource.QuadezoNetworkDataSource
import app.error.ApiException
import app.profiles.ProfileRepository
import app.res.PagedList
import app.user.UserRepository
import app.tuple.Result
import app.tuple.toResult
import arrow.core.orNull
import catalog.search.PxFilter
import com.melvero.mca.gvpclient.model.Autocomplete
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.quadezo.QuadezoContentType
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Holds only injected collaborators. ioDispatcher is the context every public method switches to.
 * The three repositories supply the user and the profile, and the session for getVod alone.
 */
class SearchRepositoryImpl(
    private val ioDispatcher: CoroutineContext,
    private val searchNetworkDataSource: QuadezoNetworkDataSource,
    private val userRepository: UserRepository,
    private val profileRepository: ProfileRepository,
    private val authenticationRepository: AuthRepository,
) : CatalogSearchService {

    /**
     * orNull turns an absent or failed profile result into null, so a missing profile is sent as a
     * null profileId instead of failing the search. It is looked up anew for each request and
     * never cached.
     */
    private suspend fun getProfileId(): Long? =
        profileRepository.getCurrentProfile().orNull()?.id

    /**
     * May return null, for example when no user is loaded. Callers then send null userId and
     * commercialOffer instead of aborting the search.
     */
    private suspend fun getUser(): User? =
        userRepository.loadUser()

    /**
     * Returns only the autocomplete content. A user id and profile id are sent when available, but
     * unlike the catalogue searches no commercial offer and no live-series flag are passed.
     */
    override suspend fun searchAutocomplete(
            query: String,
            uxReference: String,
    ): Result<ApiException, Autocomplete> {
        // All work in the block, the user and profile lookups included, is started on
        // ioDispatcher, and the value of the when expression becomes the method's result.
        return withContext(ioDispatcher){
            val user = getUser()
            val dataSource =  searchNetworkDataSource

            // Only the content of the successful reply is kept. The profile is looked up after the
            // user, inside the argument list, so both lookups run on ioDispatcher before the
            // request.
            val result = dataSource.fetchAutocomplete(query = query, uxReference = uxReference, userId = user?.id,
                profileId = getProfileId())

            // A Failure is returned as is. It carries no value type, so it already fits
            // Result<ApiException, Autocomplete> without rewrapping.
            when (result){
                is Result.Success -> Result.Success(result.value.content)
                is Result.Failure -> result
            }
        }
    }

    /**
     * Searches through searchCatalogLive, sending the uxReference together with the user id, the
     * profile id and the commercial offer. The offer stays null when no user is loaded.
     */
    override suspend fun searchWithUxReference(
            query: String,
            searchFields: Array<String>,
            orderBy: String,
            enableSuggestions: Boolean,
            uxReference: String,
            subscriptions: String,
            offset: Int,
            pageLimit: Int,
    ): Result<ApiException, PagedList<QuadezoGenericCatalogItem>> {

        return withContext(ioDispatcher){
            val user = getUser()
            val dataSource = searchNetworkDataSource
            // The live-series flag is read from SessionFacade on every call, so a change in session
            // state applies to the next search without rebuilding this repository.
            val result = dataSource.searchCatalogLive(query = query, searchFields = searchFields, orderBy = orderBy,
                enableSuggestions = enableSuggestions, uxReference = uxReference,
                userId = user?.id, profileId = getProfileId(), commercialOffer = user?.commercialOffer,
                subscriptions = subscriptions, liveSeriesEnabled = SessionFacade.isLiveSeriesEnabled(), offset = offset, pageLimit = pageLimit)

            when(result){
                is Result.Success ->{
                    // The explicit type pins the value to BasePaginatedContent, the type
                    // toPagedList is called on.
                    val x: BasePaginatedContent<QuadezoGenericCatalogItem>? = result.value
                    // Worked case: a reply with count 42, offset 20, limit 10 and ten items
                    // becomes PagedList(items = those ten, count = 42, offset = 20, limit = 10).
                    // The offset and limit come from the reply, not from the offset and pageLimit
                    // arguments of the request.
                    Result.Success(x.toPagedList())
                }
                is Result.Failure -> result

            }

        }
    }

    /**
     * Same request fields as searchCatalog, searchCatalogPage and searchCatalogByReference; the
     * four differ only in which data source method they call. None of them sends the live-series
     * flag.
     */
    override suspend fun searchCatalogItems(
            query: String,
            uxReference: String,
            subscriptions: String,
            offset: Int,
            pageLimit: Int,
    ): Result<ApiException, PagedList<QuadezoGenericCatalogItem>> {
        return withContext(ioDispatcher){
            val user = getUser()
            val dataSource =  searchNetworkDataSource

            // Unlike the searches that call the data source and match its reply directly, this
            // reply is converted with toResult before the when below matches it as Success or
            // Failure.
            val result = dataSource.searchPagedItemsByProfile(query = query, uxReference = uxReference, userId = user?.id,
                profileId = getProfileId(), commercialOffer = user?.commercialOffer, subscriptions = subscriptions, offset = offset, pageLimit = pageLimit).toResult()

            // x may be null when the Success carries no value. toPagedList accepts a null receiver
            // and then yields an empty page with count, offset and limit all 0.
            when(result){
                is Result.Success ->{
                    val x: BasePaginatedContent<QuadezoGenericCatalogItem>? = result.value
                    Result.Success(x.toPagedList())
                }
                is Result.Failure -> result
            }
        }
    }

    /**
     * Sends the request to searchPagedItemsBySubscription. The user id and commercial offer are
     * null when no user is loaded, and the profile id is null when no profile is found.
     */
    override suspend fun searchCatalog(
            query: String,
            uxReference: String,
            subscriptions: String,
            offset: Int,
            pageLimit: Int,
    ): Result<ApiException, PagedList<QuadezoGenericCatalogItem>> {
        return withContext(ioDispatcher){
            val user = getUser()
            val remoteSource =  searchNetworkDataSource

            // If getUser returns null, getProfileId is still called, so a profile id can go out
            // without a user id.
            val result = remoteSource.searchPagedItemsBySubscription(query = query, uxReference = uxReference, userId = user?.id,
                profileId = getProfileId(), commercialOffer = user?.commercialOffer, subscriptions = subscriptions, offset = offset, pageLimit = pageLimit).toResult()

            when(result){
                is Result.Success ->{
                    val x: BasePaginatedContent<QuadezoGenericCatalogItem>? = result.value
                    Result.Success(x.toPagedList())
                }
                is Result.Failure -> result

            }
        }
    }

    /**
     * Sends a non-null commercial offer: when no user is loaded, an empty string is passed instead
     * of null. This differs from the searches that forward user?.commercialOffer as it is.
     */
    override suspend fun searchSubscribed(
            query: String,
            searchFields: Array<String>,
            orderBy: String,
            enableSuggestions: Boolean,
            subscriptions: String,
            offset: Int,
            pageLimit: Int,
    ): Result<ApiException, PagedList<QuadezoGenericCatalogItem>> {
        return withContext(ioDispatcher){
            val remoteSource =  searchNetworkDataSource
            val user = getUser()
            // This search sends only the commercial offer and the subscriptions. Owner and profile ids
            // are not part of the request, so the results do not depend on the current profile.
            val result = remoteSource.searchLiveContent(query = query, searchFields = searchFields, orderBy = orderBy,
                enableSuggestions = enableSuggestions,
                commercialOffer = user?.commercialOffer ?: "", subscriptions = subscriptions, isLiveSeriesEnabled = SessionFacade.isLiveSeriesEnabled(),
                offset = offset, pageLimit = pageLimit)

            when(result){
                is Result.Success ->{
                    val x: BasePaginatedContent<QuadezoGenericCatalogItem>? = result.value
                    Result.Success(x.toPagedList())
                }
                is Result.Failure -> result

            }
        }
    }

    /**
     * Takes the same inputs as searchSubscribed and builds the same request fields; only the data
     * source method differs, searchOffers instead of searchLiveContent.
     */
    override suspend fun searchAllSubscribed(
            query: String,
            searchFields: Array<String>,
            orderBy: String,
            enableSuggestions: Boolean,
            subscriptions: String,
            offset: Int,
            pageLimit: Int,
    ): Result<ApiException, PagedList<QuadezoGenericCatalogItem>> {
        return withContext(ioDispatcher){
            val remoteSource =  searchNetworkDataSource
            val user = getUser()

            // As in searchSubscribed, the user is reduced to its commercial offer. The subscriptions are
            // passed through untouched.
            val result = remoteSource.searchOffers(query = query, searchFields = searchFields, orderBy = orderBy,
                enableSuggestions = enableSuggestions,
                commercialOffer = user?.commercialOffer ?: "", subscriptions = subscriptions, isLiveSeriesEnabled = SessionFacade.isLiveSeriesEnabled(),
                offset = offset, pageLimit = pageLimit)

            when(result){
                is Result.Success ->{
                    val x: BasePaginatedContent<QuadezoGenericCatalogItem>? = result.value
                    Result.Success(x.toPagedList())
                }
                is Result.Failure -> result

            }
        }
    }

    /**
     * Forwards to searchPagedItemsByOffer with the same arguments searchCatalogItems uses, and
     * converts the reply through toResult as well.
     */
    override suspend fun searchCatalogPage(
            query: String,
            uxReference: String,
            subscriptions: String,
            offset: Int,
            pageLimit: Int,
    ): Result<ApiException, PagedList<QuadezoGenericCatalogItem>> {
        return withContext(ioDispatcher){
            val user = getUser()
            val remoteSource =  searchNetworkDataSource

            val result = remoteSource.searchPagedItemsByOffer(query = query, uxReference = uxReference, userId = user?.id,
                profileId = getProfileId(), commercialOffer = user?.commercialOffer, subscriptions = subscriptions, offset = offset, pageLimit = pageLimit).toResult()

            when(result){
                is Result.Success ->{
                    val x: BasePaginatedContent<QuadezoGenericCatalogItem>? = result.value
                    Result.Success(x.toPagedList())
                }
                is Result.Failure -> result

            }
        }
    }

    /**
     * Sends no uxReference and no user or profile id. Only the commercial offer is sent, as an
     * empty string when no user is loaded, together with the live-series flag.
     */
    override suspend fun searchWithoutReference(
            query: String,
            searchFields: Array<String>,
            orderBy: String,
            enableSuggestions: Boolean,
            subscriptions: String,
            offset: Int,
            pageLimit: Int,
    ): Result<ApiException, PagedList<QuadezoGenericCatalogItem>> {
        return withContext(ioDispatcher){
            val dataSource = searchNetworkDataSource
            val user = getUser()
            // The arguments are positional, so their order must match the parameter order of
            // searchContentWithLiveSeries. Reordering either side could shift values between
            // parameters of the same type, such as the String ones, without a compile error.
            val result = dataSource.searchContentWithLiveSeries(query, searchFields, orderBy, enableSuggestions,
                user?.commercialOffer ?: "", subscriptions, SessionFacade.isLiveSeriesEnabled(), offset, pageLimit)

            when (result){
                is Result.Success ->{
                    val x: BasePaginatedContent<QuadezoGenericCatalogItem>? = result.value
                    Result.Success(x.toPagedList())
                }
                is Result.Failure -> result

            }
        }
    }

    /**
     * Filtered search through searchCatalogFiltered. It carries pxFilter plus the user id, the
     * profile id and the nullable commercial offer, but no live-series flag.
     */
    override suspend fun searchFilteredCatalog(
            query: String,
            searchFields: Array<String>,
            orderBy: String,
            enableSuggestions: Boolean,
            pxFilter: PxFilter,
            uxReference: String,
            subscriptions: String,
            offset: Int,
            pageLimit: Int,
    ): Result<ApiException, PagedList<QuadezoGenericCatalogItem>> {

        return withContext(ioDispatcher) {
            val user = getUser()
            val dataSource = searchNetworkDataSource

            // These are positional arguments again. user?.id, getProfileId() and
            // user?.commercialOffer must stay in this order to line up with the data source's
            // parameters.
            val result = dataSource.searchCatalogFiltered(query, searchFields, orderBy, enableSuggestions, pxFilter, uxReference,
                user?.id, getProfileId(), user?.commercialOffer, subscriptions, offset, pageLimit)

            when (result) {
                is Result.Success -> {
                    val x: BasePaginatedContent<QuadezoGenericCatalogItem>? = result.value
                    Result.Success(x.toPagedList())
                }
                is Result.Failure -> result

            }
        }
    }

    /**
     * Takes the same arguments as searchFilteredCatalog and searchFilteredContents, and calls
     * searchCatalogFilteredLiveSeries.
     */
    override suspend fun searchFilteredItems(
            query: String,
            searchFields: Array<String>,
            orderBy: String,
            enableSuggestions: Boolean,
            pxFilter: PxFilter,
            uxReference: String,
            subscriptions: String,
            offset: Int,
            pageLimit: Int,
    ): Result<ApiException, PagedList<QuadezoGenericCatalogItem>> {
        return withContext(ioDispatcher){
            val user = getUser()
            val dataSource =  searchNetworkDataSource
            // The live-series variant also sends the live-series flag, which searchFilteredCatalog
            // does not. Otherwise the parameters are the same.
            val result = dataSource.searchCatalogFilteredLiveSeries(query = query, searchFields = searchFields, orderBy = orderBy,
                enableSuggestions = enableSuggestions, pxFilter = pxFilter, uxReference = uxReference, userId = user?.id,
                profileId = getProfileId(), commercialOffer = user?.commercialOffer, subscriptions = subscriptions, liveSeriesEnabled = SessionFacade.isLiveSeriesEnabled(),
                offset = offset, pageLimit = pageLimit)

            when(result){
                is Result.Success ->{
                    val x: BasePaginatedContent<QuadezoGenericCatalogItem>? = result.value
                    Result.Success(x.toPagedList())
                }
                is Result.Failure -> result

            }
        }
    }

    /**
     * Same inputs and request fields as searchFilteredItems; the only difference is that it calls
     * searchCatalogFilteredLive.
     */
    override suspend fun searchFilteredContents(
            query: String,
            searchFields: Array<String>,
            orderBy: String,
            enableSuggestions: Boolean,
            pxFilter: PxFilter,
            uxReference: String,
            subscriptions: String,
            offset: Int,
            pageLimit: Int,
    ): Result<ApiException, PagedList<QuadezoGenericCatalogItem>> {

        return withContext(ioDispatcher){
            val user = getUser()
            val dataSource =  searchNetworkDataSource

            val result = dataSource.searchCatalogFilteredLive(query = query, searchFields = searchFields, orderBy = orderBy,
                enableSuggestions = enableSuggestions, pxFilter = pxFilter, uxReference = uxReference, userId = user?.id,
                profileId = getProfileId(), commercialOffer = user?.commercialOffer, subscriptions = subscriptions, liveSeriesEnabled = SessionFacade.isLiveSeriesEnabled(),
                offset = offset, pageLimit = pageLimit)


            when(result){
                is Result.Success ->{
                    val x: BasePaginatedContent<QuadezoGenericCatalogItem>? = result.value
                    Result.Success(x.toPagedList())
                }
                is Result.Failure -> result

            }
        }
    }

    /**
     * Forwards to searchPagedItems with the same fields as searchCatalogItems. It is the fourth
     * search whose reply passes through toResult.
     */
    override suspend fun searchCatalogByReference(
        query: String,
        uxReference: String,
        subscriptions: String,
        offset: Int,
        pageLimit: Int
    ): Result<ApiException, PagedList<QuadezoGenericCatalogItem>> {

        return withContext(ioDispatcher){
            val user = getUser()
            val dataSource =  searchNetworkDataSource

            // Paging values are forwarded unchecked. Any limits on offset or pageLimit are left
            // to the data source.
            val result = dataSource.searchPagedItems(query = query, uxReference = uxReference, userId = user?.id,
                profileId = getProfileId(), commercialOffer = user?.commercialOffer, subscriptions = subscriptions, offset = offset, pageLimit = pageLimit).toResult()


            when(result){
                is Result.Success ->{
                    val x: BasePaginatedContent<QuadezoGenericCatalogItem>? = result.value
                    Result.Success(x.toPagedList())
                }
                is Result.Failure -> result

            }
        }
    }

    /**
     * The only search that needs a session. It sends whether the session is anonymous and forwards
     * the optional content types, fields and commercialization types.
     */
    override suspend fun getVod(
            query: String,
            searchFields: Array<String>,
            orderBy: String,
            enableSuggestions: Boolean,
            subscriptions: String,
            offset: Int,
            pageLimit: Int,
            quadezoContentTypes: Array<QuadezoContentType>?,
            fields: Array<String>?,
            commercializationTypes: Array<String>?,
    ): Result<ApiException, PagedList<QuadezoGenericCatalogItem>> {

        return withContext(ioDispatcher){
            // The session is resolved first, and a Failure returns from withContext at once. That
            // means no user load or search request happens without a session.
            val session = when (val sessionResult = authenticationRepository.fetchSession()) {
                is Result.Success -> sessionResult.value
                // Without a session the error is passed on unchanged
                is Result.Failure -> return@withContext sessionResult
            }
            val user = getUser()
            val dataSource =  searchNetworkDataSource

            // Null arrays become empty arrays, so the data source always receives non-null arrays;
            // for example, quadezoContentTypes = null is sent as an empty array. No user id or
            // profile id is sent here, and a missing user gives an empty commercial offer.
            val result = dataSource.searchContent(query = query, searchFields = searchFields, orderBy = orderBy,
                enableSuggestions = enableSuggestions, commercialOffer = user?.commercialOffer ?: "",
                subscriptions = subscriptions, isAnonymousSession = session.isAnonymous, offset = offset, pageLimit = pageLimit,
                quadezoContentTypes = quadezoContentTypes ?: emptyArray(), fields = fields ?: emptyArray(),
                commercializationTypes = commercializationTypes ?: emptyArray())


            // Converted as in the other searches. Any Failure that reaches this point comes from
            // the data source, because a session Failure has already returned above.
            when(result){
                is Result.Success ->{
                    val x: BasePaginatedContent<QuadezoGenericCatalogItem>? = result.value
                    Result.Success(x.toPagedList())
                }
                is Result.Failure -> result

            }
        }
    }
}

/** One page of a catalogue reply as a PagedList; no reply gives an empty page. */
private fun BasePaginatedContent<QuadezoGenericCatalogItem>?.toPagedList(): PagedList<QuadezoGenericCatalogItem> =
    PagedList(items = this?.list ?: emptyList(), count = this?.count ?: 0, offset = this?.offset ?: 0, limit = this?.limit ?: 0)
