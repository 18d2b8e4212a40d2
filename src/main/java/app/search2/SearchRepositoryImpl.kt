package app.search2

import app.SessionFacade
import app.auth.AuthRepository
import app.datasource.QuadezoNetworkDataSource
import app.error.ApiException
import app.profiles.ProfileRepository
import app.res.PagedList
import app.user.UserRepository
import arrow.core.Either
import arrow.core.fix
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
 * Runs every catalog search on ioDispatcher and turns the data source's paginated replies into
 * PagedList. Failures from the network layer are passed back unchanged as Left.
 */
class SearchRepositoryImpl(
    private val ioDispatcher: CoroutineContext,
    private val searchNetworkDataSource: QuadezoNetworkDataSource,
    private val userRepository: UserRepository,
    private val profileRepository: ProfileRepository,
    private val authenticationRepository: AuthRepository,
) : CatalogSearchService {

    /**
     * Returns null both when there is no current profile and when loading it fails. orNull drops
     * the error, so the request goes out without a profile id rather than failing.
     */
    private suspend fun getProfileId(): Long? =
        profileRepository.getCurrentProfile().orNull()?.id

    /**
     * May return null, for example when no user is loaded. Callers then send null ownerId and
     * commercialOffer instead of aborting the search.
     */
    private suspend fun getUser(): User? =
        userRepository.loadUser()

    override suspend fun searchAutocomplete(
            term: String,
            offerId: String,
    ): Either<ApiException, Autocomplete> {
        return withContext(ioDispatcher){
            val user = getUser()
            val dataSource =  searchNetworkDataSource

            // Only the content of the Right reply is kept. The profile is looked up after the
            // user, inside the argument list, so both lookups run on ioDispatcher before the
            // request.
            val result = dataSource.fetchAutocomplete(term = term, offerId = offerId, ownerId = user?.id,
                profileId = getProfileId())

            // A Left is returned as is. Either's Left carries no right-hand type, so it already
            // fits Either<ApiException, Autocomplete> without rewrapping.
            when (result){
                is Either.Right -> Either.Right(result.b.content)
                is Either.Left->result
            }
        }
    }

    override suspend fun searchWithUxReference(
            query: String,
            fields: Array<String>,
            bundle: String,
            omitPersonalization: Boolean,
            searchType: String?,
            context: String,
            pageNumber: Int,
            pageSize: Int,
    ): Either<ApiException, PagedList<QuadezoGenericCatalogItem>> {

        return withContext(ioDispatcher){
            val user = getUser()
            val dataSource = searchNetworkDataSource
            // The island type is read from SessionFacade on every call, so a change in session
            // state applies to the next search without rebuilding this repository.
            val result = dataSource.searchCatalogLive(query = query, fields = fields, bundle = bundle,
                omitPersonalization = omitPersonalization, searchType = searchType,
                ownerId = user?.id, profileId = getProfileId(), commercialOffer = user?.commercialOffer,
                context = context, islandType = SessionFacade.isIslandType(), pageNumber = pageNumber, pageSize = pageSize)

            when(result){
                is Either.Right ->{
                    // The explicit type pins the Right value to BasePaginatedContent, the type
                    // toPagedList is called on.
                    val x: BasePaginatedContent<QuadezoGenericCatalogItem> = result.b
                    Either.Right(x.toPagedList())
                }
                is Either.Left-> result

            }

        }
    }

    override suspend fun searchCatalogItems(
            query: String,
            sort: String,
            bundle: String,
            pageNumber: Int,
            pageSize: Int,
    ): Either<ApiException, PagedList<QuadezoGenericCatalogItem>> {
        return withContext(ioDispatcher){
            val user = getUser()
            val dataSource =  searchNetworkDataSource

            // The user is loaded before the profile, and the profile lookup runs while the
            // arguments are evaluated. Both happen on ioDispatcher before the network call starts.
            val result = dataSource.searchPagedItemsByProfile(query = query, sort = sort, ownerId = user?.id,
                profileId = getProfileId(), commercialOffer = user?.commercialOffer, bundle = bundle, pageNumber = pageNumber, pageSize = pageSize)

            when(result){
                is Either.Right ->{
                    val x: BasePaginatedContent<QuadezoGenericCatalogItem> = result.b
                    Either.Right(x.toPagedList())
                }
                is Either.Left-> result
            }
        }
    }

    override suspend fun searchCatalog(
            query: String,
            sort: String,
            bundle: String,
            pageNumber: Int,
            pageSize: Int,
    ): Either<ApiException, PagedList<QuadezoGenericCatalogItem>> {
        return withContext(ioDispatcher){
            val user = getUser()
            val remoteSource =  searchNetworkDataSource

            val result = remoteSource.searchPagedItemsBySubscription(query = query, sort = sort, ownerId = user?.id,
                profileId = getProfileId(), commercialOffer = user?.commercialOffer, bundle = bundle, pageNumber = pageNumber, pageSize = pageSize)

            when(result){
                is Either.Right ->{
                    val x: BasePaginatedContent<QuadezoGenericCatalogItem> = result.b
                    Either.Right(x.toPagedList())
                }
                is Either.Left-> result

            }
        }
    }

    override suspend fun searchSubscribed(
            query: String,
            fields: Array<String>,
            bundle: String,
            omitPersonalization: Boolean,
            bookmark: String?,
            pageNumber: Int,
            pageSize: Int,
    ): Either<ApiException, PagedList<QuadezoGenericCatalogItem>> {
        return withContext(ioDispatcher){
            val remoteSource =  searchNetworkDataSource
            val user = getUser()
            // This search sends only the commercial offer and the bookmark. Owner and profile ids
            // are not part of the request, so the results do not depend on the current profile.
            val result = remoteSource.searchLiveContent(query = query, fields = fields, bundle = bundle,
                omitPersonalization = omitPersonalization,
                commercialOffer = user?.commercialOffer, bookmark = bookmark, islandType = SessionFacade.isIslandType(),
                pageNumber = pageNumber, pageSize = pageSize)

            when(result){
                is Either.Right ->{
                    val x: BasePaginatedContent<QuadezoGenericCatalogItem> = result.b
                    Either.Right(x.toPagedList())
                }
                is Either.Left-> result

            }
        }
    }

    override suspend fun searchAllSubscribed(
            query: String,
            fields: Array<String>,
            bundle: String,
            omitPersonalization: Boolean,
            bookmark: String?,
            pageNumber: Int,
            pageSize: Int,
    ): Either<ApiException, PagedList<QuadezoGenericCatalogItem>> {
        return withContext(ioDispatcher){
            val remoteSource =  searchNetworkDataSource
            val user = getUser()

            // As in searchSubscribed, the user is reduced to its commercial offer. The bookmark is
            // passed through untouched, and null is allowed.
            val result = remoteSource.searchOffers(query = query, fields = fields, bundle = bundle,
                omitPersonalization = omitPersonalization,
                commercialOffer = user?.commercialOffer,bookmark = bookmark, islandType = SessionFacade.isIslandType(),
                pageNumber = pageNumber, pageSize = pageSize)

            when(result){
                is Either.Right ->{
                    val x: BasePaginatedContent<QuadezoGenericCatalogItem> = result.b
                    Either.Right(x.toPagedList())
                }
                is Either.Left-> result

            }
        }
    }

    override suspend fun searchCatalogPage(
            query: String,
            sort: String,
            bundle: String,
            pageNumber: Int,
            pageSize: Int,
    ): Either<ApiException, PagedList<QuadezoGenericCatalogItem>> {
        return withContext(ioDispatcher){
            val user = getUser()
            val remoteSource =  searchNetworkDataSource

            val result = remoteSource.searchPagedItemsByOffer(query = query, sort = sort, ownerId = user?.id,
                profileId = getProfileId(), commercialOffer = user?.commercialOffer, bundle = bundle, pageNumber = pageNumber, pageSize = pageSize)

            when(result){
                is Either.Right ->{
                    val x: BasePaginatedContent<QuadezoGenericCatalogItem> = result.b
                    Either.Right(x.toPagedList())
                }
                is Either.Left-> result

            }
        }
    }

    override suspend fun searchWithoutReference(
            query: String,
            fields: Array<String>,
            bundle: String,
            omitPersonalization: Boolean,
            searchType: String?,
            pageNumber: Int,
            pageSize: Int,
    ): Either<ApiException, PagedList<QuadezoGenericCatalogItem>> {
        return withContext(ioDispatcher){
            val dataSource = searchNetworkDataSource
            val user = getUser()
            // These arguments are positional, so their order must follow the data source's
            // parameter list. Swapping two arguments of the same type would still compile and send
            // wrong values. Only the commercial offer identifies the user here, with no owner or
            // profile id.
            val result = dataSource.searchContentWithLiveSeries(query, fields, bundle, omitPersonalization,
                user?.commercialOffer, searchType, SessionFacade.isIslandType(), pageNumber, pageSize)

            when (result){
                is Either.Right ->{
                    val x: BasePaginatedContent<QuadezoGenericCatalogItem> = result.b
                    Either.Right(x.toPagedList())
                }
                is Either.Left->result

            }
        }
    }

    override suspend fun searchFilteredCatalog(
            query: String,
            fields: Array<String>,
            bundle: String,
            omitPersonalization: Boolean,
            filters: PxFilter,
            searchType: String?,
            context: String,
            pageNumber: Int,
            pageSize: Int,
    ): Either<ApiException, PagedList<QuadezoGenericCatalogItem>> {

        return withContext(ioDispatcher) {
            val user = getUser()
            val dataSource = searchNetworkDataSource

            // These arguments are positional as well, so reordering them must match the data
            // source signature exactly. The owner id, profile id and commercial offer come from
            // two separate lookups that may each be null.
            val result = dataSource.searchCatalogFiltered(query, fields, bundle, omitPersonalization, filters, searchType,
                user?.id, getProfileId(), user?.commercialOffer, context, pageNumber, pageSize)

            when (result) {
                is Either.Right -> {
                    val x: BasePaginatedContent<QuadezoGenericCatalogItem> = result.b
                    Either.Right(x.toPagedList())
                }
                is Either.Left -> result

            }
        }
    }

    override suspend fun searchFilteredItems(
            query: String,
            fields: Array<String>,
            bundle: String,
            omitPersonalization: Boolean,
            filters: PxFilter,
            searchType: String?,
            context: String,
            pageNumber: Int,
            pageSize: Int,
    ): Either<ApiException, PagedList<QuadezoGenericCatalogItem>> {
        return withContext(ioDispatcher){
            val user = getUser()
            val dataSource =  searchNetworkDataSource
            // The live-series variant also sends the island type, which searchFilteredCatalog does
            // not. Otherwise the parameters are the same.
            val result = dataSource.searchCatalogFilteredLiveSeries(query = query, fields = fields, bundle = bundle,
                omitPersonalization = omitPersonalization, filters = filters, searchType = searchType, ownerId = user?.id,
                profileId = getProfileId(), commercialOffer = user?.commercialOffer, context = context, islandType = SessionFacade.isIslandType(),
                pageNumber = pageNumber, pageSize = pageSize)

            when(result){
                is Either.Right ->{
                    val x: BasePaginatedContent<QuadezoGenericCatalogItem> = result.b
                    Either.Right(x.toPagedList())
                }
                is Either.Left-> result

            }
        }
    }

    override suspend fun searchCatalogFilteredLive(
            query: String,
            fields: Array<String>,
            bundle: String,
            omitPersonalization: Boolean,
            filters: PxFilter,
            searchType: String?,
            context: String,
            pageNumber: Int,
            pageSize: Int,
    ): Either<ApiException, PagedList<QuadezoGenericCatalogItem>> {

        return withContext(ioDispatcher){
            val user = getUser()
            val dataSource =  searchNetworkDataSource

            // The parameters match searchFilteredItems exactly. Only the data source call differs,
            // so changes to the shared arguments should be made in both places.
            val result = dataSource.searchCatalogFilteredLive(query = query, fields = fields, bundle = bundle,
                omitPersonalization = omitPersonalization, filters = filters, searchType = searchType, ownerId = user?.id,
                profileId = getProfileId(), commercialOffer = user?.commercialOffer, context = context, islandType = SessionFacade.isIslandType(),
                pageNumber = pageNumber, pageSize = pageSize)


            when(result){
                is Either.Right ->{
                    val x: BasePaginatedContent<QuadezoGenericCatalogItem> = result.b
                    Either.Right(x.toPagedList())
                }
                is Either.Left-> result

            }
        }
    }

    override suspend fun searchCatalogContents(
        query: String,
        sort: String,
        bundle: String,
        pageNumber: Int,
        pageSize: Int
    ): Either<ApiException, PagedList<QuadezoGenericCatalogItem>> {

        return withContext(ioDispatcher){
            val user = getUser()
            val dataSource =  searchNetworkDataSource

            // Paging values are forwarded unchecked. Any limits on pageNumber or pageSize are left
            // to the data source.
            val result = dataSource.searchPagedContents(query = query, sort = sort, ownerId = user?.id,
                profileId = getProfileId(), commercialOffer = user?.commercialOffer, bundle = bundle, pageNumber = pageNumber, pageSize = pageSize)


            when(result){
                is Either.Right ->{
                    val x: BasePaginatedContent<QuadezoGenericCatalogItem> = result.b
                    Either.Right(x.toPagedList())
                }
                is Either.Left-> result

            }
        }
    }

    override suspend fun getVod(
            query: String,
            fields: Array<String>,
            bundle: String,
            omitPersonalization: Boolean,
            searchType: String?,
            pageNumber: Int,
            pageSize: Int,
            contentTypes: Array<QuadezoContentType>,
            categories: Array<String>,
            genres: Array<String>,
    ): Either<ApiException, PagedList<QuadezoGenericCatalogItem>> {

        return withContext(ioDispatcher){
            // The session is resolved first, and a Left returns from withContext at once. That
            // means no user load or search request happens without a session. fix() is needed to
            // get a plain Either to match on.
            val session = when (val sessionResult = authenticationRepository.fetchSession().fix()) {
                is Either.Right -> sessionResult.b
                // Without a session the error is passed on unchanged
                is Either.Left -> return@withContext sessionResult
            }
            val user = getUser()
            val dataSource =  searchNetworkDataSource

            // The anonymous flag comes from the session fetched above, not from whether a user
            // could be loaded. A null user with a non-anonymous session is therefore possible
            // here.
            val result = dataSource.searchContent(query = query, fields = fields, bundle = bundle,
                omitPersonalization = omitPersonalization, commercialOffer = user?.commercialOffer,
                searchType = searchType, anonymous = session.isAnonymous(), pageNumber = pageNumber, pageSize = pageSize,
                contentTypes = contentTypes, categories = categories, genreNames = genres)


            when(result){
                is Either.Right ->{
                    val x: BasePaginatedContent<QuadezoGenericCatalogItem> = result.b
                    Either.Right(x.toPagedList())
                }
                is Either.Left-> result

            }
        }
    }
}
