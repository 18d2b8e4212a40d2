/*
 * Builds subscription data for the UI from the user, their rights, the catalog data source and the
 * channel source. The one-shot calls return Result values: the subscriptions split into purchased
 * and available, or the whole list with the user type. observeSubscriptionItems returns one Flow
 * of SubscriptionState values built in a fixed order on ioDispatcher. That order is the
 * subscription or Unsubscribed, then purchase status, then VoD items, then live channels. Ids that
 * matchesSubscription accepts skip the purchase check and the live channel lookup.
 */
package subscription

import app.datasource.QuadezoCatalogDataSource
import app.quadezo.EpgSource
import app.profiles.ProfileRepository
import app.subscription.GetAllSubscriptionsState
import app.subscriptionfilter.filterAvailableSubscriptions
import app.subscriptionfilter.filterPurchasedSubscriptions
import app.user.UserRepository
import app.user.UserRightsResult
import app.di3.ConfigKeys
import app.di3.AppModule
import app.error.ApiException
import app.tuple.Result
import app.tuple.toResult
import arrow.core.Either
import arrow.core.fix
import arrow.core.flatMap
import arrow.core.orNull
import subscription2.SubscriptionMatcher
import org.koin.core.KoinComponent
import com.melvero.mca.gvpclient.model.SubscriptionsByPurchaseStatus
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.userType
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.Profile
import com.melvero.mca.gvpclient.model.app.Subscription
import com.melvero.mca.gvpclient.model.UserRight
import com.melvero.mca.gvpclient.model.interfaces.PriceItem
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import com.melvero.mca.gvpclient.model.quadezo.compact
import com.melvero.mca.gvpclient.model.type.CatalogItemType
import com.melvero.mca.gvpclient.model.type.UserType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class SubscriptionRepositoryImpl(
    private val userRepository: UserRepository,
    private val profileRepository: ProfileRepository,
    private val liveChannelRepository: EpgSource,
    private val subscriptionNetworkDataSource: QuadezoCatalogDataSource,
    private val ioDispatcher: CoroutineContext,
) : SubscriptionRepository, SubscriptionMatcher, KoinComponent {

    /**
     * Resolved from Koin once, at construction, with the AppModule qualifier; matchesSubscription
     * delegates to it, so a Koin setup without that definition fails when this class is created.
     */
    private val bannerRepository: SubscriptionMatcher = getKoin().get(AppModule.netflixDelegate)

    /**
     * Keeps only rights whose catalog item type is SUBSCRIPTION and returns their item ids; a null
     * rights list gives null, not an empty list.
     */
    private fun extractSubscriptionIds(userRights: List<UserRight>?) =
        userRights?.filter { it.catalogItemType == CatalogItemType.SUBSCRIPTION.value }
            ?.map { it.catalogItemId }

    /**
     * Any result other than Success, or a Success with null rights, yields null, which
     * fetchSubscriptionsByPurchaseStatus turns into an error.
     */
    private suspend fun getUserRights(): List<Long>? =
        (userRepository.getUserRights() as? UserRightsResult.Success)
            ?.let { extractSubscriptionIds(it.userRights) }

    /**
     * Runs on the caller's context; the no-argument overload below wraps it in ioDispatcher and
     * supplies the user's type and commercial offer.
     */
    private suspend fun getAllSubscriptions(
        userType: UserType,
        commercialOffer: String
    ): Either<ApiException, GetAllSubscriptionsState> {
        return subscriptionNetworkDataSource.getSubscriptions(commercialOffer, userType)
            .fix()
            .map { subscriptionList ->
                GetAllSubscriptionsState(
                    subscriptionList = subscriptionList,
                    userType = userType
                )
            }
    }

    /**
     * Returns the UxReferenceLayout value from the subscription itself if available, otherwise the configured one.
     * Returns null when the feature is disabled.
     */
    private fun resolveUxReferenceLayout(subscription: Subscription?): String? {
        // The flag is read from Koin on every call. With it on, a subscription layout of "" falls
        // back to the configured subscription page layout; with it off, the result is null even if
        // the subscription has its own layout.
        if (getKoin().get<Boolean>(ConfigKeys.tordeRixEnabledKey)) {
            return subscription?.uxReferenceLayout?.takeIf { it.isNotEmpty() }
                ?: getKoin().get<String>(ConfigKeys.uxrSubscriptionPageKey)
        } else {
            return null
        }
    }

    /**
     * A negative id emits one VodItems with null items and makes no request. Otherwise it emits
     * whatever the request flow emits, which is always exactly one VodItems.
     */
    private suspend fun getVoDRelatedContent(
        user: User?,
        profile: Profile?,
        subscriptionId: Long,
        uxReferenceLayout: String?,
        itemOffset: Int,
        itemLimit: Int
    ): Flow<SubscriptionState> = flow {
        if (subscriptionId < 0) {
            emitAll(vodCatalogFlow(vodCatalogItems = null, uxReferenceLayout = uxReferenceLayout))
        } else {
            emitAll(
                getVoDRelatedContentRequest(
                    user = user,
                    profile = profile,
                    subscriptionId = subscriptionId,
                    uxReferenceLayout = uxReferenceLayout,
                    itemOffset = itemOffset,
                    itemLimit = itemLimit
                )
            )
        }
    }

    private suspend fun getVoDRelatedContentRequest(
        user: User?,
        profile: Profile?,
        subscriptionId: Long,
        uxReferenceLayout: String?,
        itemOffset: Int,
        itemLimit: Int
    ): Flow<SubscriptionState> = flow {
        // The paged TordeRix request needs both the flag and a non-empty layout. Otherwise the
        // unpaged getCatalogItems path is used, and itemOffset and itemLimit are ignored.
        if (getKoin().get<Boolean>(ConfigKeys.tordeRixEnabledKey) && !uxReferenceLayout.isNullOrEmpty()) {
            when (val result = subscriptionNetworkDataSource.getCatalogItemsPage(
                user?.id ?: 0L,
                profile?.id,
                subscriptionId,
                uxReferenceLayout,
                itemOffset,
                itemLimit
            )) {
                is Either.Right -> {
                    val vodCatalogItems = result.b
                    // An empty page gives an empty list rather than null, so callers can tell "no
                    // items" from the null sent on Left.
                    if (vodCatalogItems.isEmpty()) {
                        emitAll(vodCatalogFlow(vodCatalogItems = emptyList(), uxReferenceLayout = uxReferenceLayout))
                    } else {
                        // Both paths call compact on the received list before emitting. The paged
                        // path emits a copy made with toList; the unpaged path emits the list
                        // itself.
                        vodCatalogItems.compact()
                        emitAll(vodCatalogFlow(vodCatalogItems = vodCatalogItems.toList(), uxReferenceLayout = uxReferenceLayout))
                    }
                }

                is Either.Left -> emitAll(vodCatalogFlow(vodCatalogItems = null, uxReferenceLayout = uxReferenceLayout))
            }
        } else {
            when (val result = subscriptionNetworkDataSource.getCatalogItems(subscriptionId)) {
                is Either.Right -> {
                    val vodCatalogItems = result.b
                    if (vodCatalogItems.isEmpty()) {
                        emitAll(vodCatalogFlow(vodCatalogItems = emptyList(), uxReferenceLayout = uxReferenceLayout))
                    } else {
                        vodCatalogItems.compact()
                        emitAll(vodCatalogFlow(vodCatalogItems = vodCatalogItems, uxReferenceLayout = uxReferenceLayout))
                    }
                }

                is Either.Left -> emitAll(vodCatalogFlow(vodCatalogItems = null, uxReferenceLayout = uxReferenceLayout))
            }
        }
    }

    /**
     * Wraps a single VodItems state in a one-element flow so the branches above can use emitAll
     * uniformly.
     */
    private fun vodCatalogFlow(
        vodCatalogItems: List<QuadezoGenericCatalogItem>?,
        uxReferenceLayout: String?
    ) = flowOf(
        SubscriptionState.VodItems(
            vodCatalogItems = vodCatalogItems,
            uxReference = uxReferenceLayout
        )
    )

    /**
     * SubscriptionStatusResolver picks one of four purchase states. Each state emits its detail
     * state first and then a ChannelsWithStatus carrying the same price item. Owned gives Rights
     * with PURCHASED, Available gives PriceOffer with NOT_PURCHASED, Cancelling gives StatusEnded
     * with CANCELLING, and Purchasable gives Pricing2 with NOT_AFFORDABLE.
     */
    private fun checkSubscriptionStatus(
        user: User,
        subscription: Subscription,
        allSubscriptions: List<Subscription>,
        userRights: List<UserRight>
    ): Flow<SubscriptionState> = flow {
        when (val status = SubscriptionStatusResolver(subscription, allSubscriptions, userRights, user.userType).resolveState()) {
            is PurchaseState.Owned -> {
                emit(SubscriptionState.Rights(status.userRight))
                emitAll(buildPurchaseStatusFlow(PurchaseStatus.PURCHASED, priceItem = status.priceItem))
            }

            is PurchaseState.Available -> {
                emit(SubscriptionState.PriceOffer(status.priceItem))
                emitAll(buildPurchaseStatusFlow(PurchaseStatus.NOT_PURCHASED, priceItem = status.priceItem))
            }

            is PurchaseState.Cancelling -> {
                emit(SubscriptionState.StatusEnded(status.purchaseStatusType, status.enddate))
                emitAll(buildPurchaseStatusFlow(PurchaseStatus.CANCELLING, priceItem = status.priceItem))
            }

            is PurchaseState.Purchasable -> {
                emit(SubscriptionState.Pricing2(status.priceItem))
                emitAll(buildPurchaseStatusFlow(PurchaseStatus.NOT_AFFORDABLE, priceItem = status.priceItem))
            }
        }
    }

    /**
     * Loads the full subscription list for the user's commercial offer so the resolver can compare
     * the subscription against it.
     */
    private fun checkSubscriptionStatus(
        user: User?,
        userRights: List<UserRight>,
        subscription: Subscription
    ): Flow<SubscriptionState> = flow {
        // A null user or a null commercial offer ends this flow with nothing emitted, so no
        // purchase status appears in the stream.
        val commercialOffer = user?.commercialOffer ?: return@flow
        // Only a Right reaches the emitting lambda; a Left from the data source also ends the flow
        // with nothing emitted.
        subscriptionNetworkDataSource.getSubscriptions(commercialOffer, user.userType)
            .fix()
            .map { allSubscriptions ->
                emitAll(
                    checkSubscriptionStatus(
                        user = user,
                        subscription = subscription,
                        allSubscriptions = allSubscriptions,
                        userRights = userRights
                    )
                )
            }
    }

    /**
     * Reads the subscription ids from the user rights, then the whole subscription list, and
     * splits the list into purchased and available.
     */
    override suspend fun fetchSubscriptionsByPurchaseStatus():
            Result<ApiException, SubscriptionsByPurchaseStatus> {
        return withContext(ioDispatcher) {
            // Null rights produce the Left message below, but an empty rights list goes ahead.
            // Every subscription is then outside the purchased set.
            getUserRights()?.let { userRights ->
                getAllSubscriptions().flatMap { state ->
                    Either.right(
                        buildSubscriptionsByPurchaseStatus(
                            subscriptionList = state.subscriptionList,
                            userRights = userRights,
                            userType = state.userType
                        )
                    )
                }
            } ?: Either.left(
                ApiException("Error getting subscription: No Subscriptions for the commercial Offer")
            )
        }.toResult()
    }

    /**
     * Same lookup as above without the split; a missing user comes back as a Failure.
     */
    override suspend fun fetchSubscriptionState(): Result<ApiException, GetAllSubscriptionsState> =
        getAllSubscriptions().toResult()

    private suspend fun getAllSubscriptions():
            Either<ApiException, GetAllSubscriptionsState> {
        return withContext(ioDispatcher) {
            // getUser is used here, whereas observeSubscriptionItems calls loadUser.
            val user = userRepository.getUser()
                ?: return@withContext Either.left(ApiException("getAllSubscriptions: user is null"))

            getAllSubscriptions(
                userType = user.userType,
                commercialOffer = user.commercialOffer ?: "",
            )
        }
    }

    private fun buildSubscriptionsByPurchaseStatus(
        subscriptionList: List<Subscription>,
        userRights: List<Long>,
        userType: UserType
    ): SubscriptionsByPurchaseStatus {
        // The purchased input is the subscriptions whose id appears in the rights. With ids 1, 2
        // and 3 and rights [2], it is the subscription with id 2 alone; both filters' own rules
        // then apply.
        val purchased = filterPurchasedSubscriptions(subscriptionList.filter { userRights.contains(it.id) })
        val available = filterAvailableSubscriptions(subscriptionList.map { it.id }, userRights, subscriptionList)
        return SubscriptionsByPurchaseStatus(purchased, available, userType)
    }

    /**
     * Live channels and price item default to null; callers pass whichever of the two they have.
     */
    private fun buildPurchaseStatusFlow(
        purchaseStatusType: PurchaseStatus,
        liveChannels: List<LiveChannel>? = null,
        priceItem: PriceItem? = null
    ): Flow<SubscriptionState> =
        flowOf(
            SubscriptionState.ChannelsWithStatus(
                status = purchaseStatusType,
                liveChannels = liveChannels,
                priceItem = priceItem
            )
        )

    override fun matchesSubscription(bannerId: Long): Boolean {
        return bannerRepository.matchesSubscription(bannerId = bannerId)
    }

    /**
     * On Failure it emits only LiveChannels(null). On Success it emits LiveChannels and then
     * ChannelsWithStatus with UNKNOWN status and no price.
     */
    private suspend fun getLiveChannelsInSubscription(dynamicSubscriptionId: Long): Flow<SubscriptionState> {
        return flow {
            when (val result = liveChannelRepository.getChannelsBySubscription(dynamicSubscriptionId)) {
                is Result.Failure -> emit(SubscriptionState.LiveChannels(null))
                is Result.Success -> {
                    val liveChannels = result.value
                    emit(SubscriptionState.LiveChannels(liveChannels))
                    emit(
                        SubscriptionState.ChannelsWithStatus(
                            status = PurchaseStatus.UNKNOWN,
                            liveChannels = liveChannels,
                            priceItem = null
                        )
                    )
                }
            }
        }
    }

    /**
     * The "SUB"-prefixed lookup is expected to return a list, and only its first element is used.
     * An error or an empty list emits Unsubscribed and stops, so no purchase status or VoD items
     * follow.
     */
    private fun getSubscriptionInfo(
        user: User?,
        userRights: List<UserRight>,
        contentId: Long,
        itemOffset: Int,
        itemLimit: Int
    ): Flow<SubscriptionState> = flow {
        // Subscriptions are looked up by their "SUB"-prefixed pid
        when (val getSubscription = subscriptionNetworkDataSource.getSubscriptionsByPids(listOf("SUB$contentId"))) {
            is Either.Left -> {
                emit(SubscriptionState.Unsubscribed)
                return@flow
            }

            is Either.Right -> {
                val subscription = getSubscription.b
                if (subscription.isEmpty()) {
                    emit(SubscriptionState.Unsubscribed)
                    return@flow
                }
                val actualSubscription = subscription[0]
                // Subscribed is always emitted before any status state, so collectors have the
                // subscription before they see its pricing.
                emit(SubscriptionState.Subscribed(actualSubscription))
                // Ids accepted by matchesSubscription skip the price check. They get Empty and
                // then NOT_PURCHASED with an empty, non-null channel list.
                if (!matchesSubscription(actualSubscription.id)) {
                    emitAll(checkSubscriptionStatus(user, userRights, actualSubscription))
                } else {
                    emit(SubscriptionState.Empty)
                    emitAll(buildPurchaseStatusFlow( purchaseStatusType= PurchaseStatus.NOT_PURCHASED, liveChannels = ArrayList()))
                }
                // Check the UX reference layout to get related items
                val profile = profileRepository.getCurrentProfile().orNull()
                val uxReferenceLayout = resolveUxReferenceLayout(actualSubscription)
                // The requested content id is passed, not actualSubscription.id; the layout is the
                // one resolved from the fetched subscription.
                getVoDRelatedContent(
                    user = user, profile = profile, subscriptionId = contentId,
                    uxReferenceLayout = uxReferenceLayout, itemOffset = itemOffset, itemLimit = itemLimit
                ).let {
                    emitAll(it)
                }
            }
        }
    }

    override suspend fun observeSubscriptionItems(
        subscriptionId: Long,
        itemOffset: Int,
        itemLimit: Int
    ): Flow<SubscriptionState> {
        // User and rights are fetched when this function is called, on the caller's context.
        // flowOn moves only the flow body onto ioDispatcher. A purchase drops the cached user
        // (resetPin), so the user is loaded again here rather than read from the cache.
        val user = userRepository.loadUser()
        val userRights = userRepository.getUserRightsOrEmpty()
        return getInfo(
            user = user,
            userRights = userRights,
            subscriptionId = subscriptionId,
            itemOffset = itemOffset,
            itemLimit = itemLimit
        ).flowOn(ioDispatcher)
    }

    private fun getInfo(
        user: User?,
        userRights: List<UserRight>,
        subscriptionId: Long,
        itemOffset: Int,
        itemLimit: Int
    ): Flow<SubscriptionState> = flow {
        // Zero and negative ids emit only Unsubscribed, with no network call.
        if(subscriptionId <= 0) {
            emit(SubscriptionState.Unsubscribed)
        } else {
            // The subscription flow runs to completion before live channels are requested, so
            // channel states always come last.
            emitAll(
                getSubscriptionInfo(
                    user = user, userRights = userRights, contentId = subscriptionId,
                    itemOffset = itemOffset, itemLimit = itemLimit
                )
            )
            // This check runs even when getSubscriptionInfo emitted Unsubscribed and returned
            // early, so a non-matching id still gets a live channel lookup after Unsubscribed.
            if (!matchesSubscription(subscriptionId)) {
                emitAll(getLiveChannelsInSubscription(subscriptionId))
            }
        }
    }
}
