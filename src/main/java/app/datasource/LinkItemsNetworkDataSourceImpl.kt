package app.datasource

import app.datasource.ChannelLinksNetworkDataSource
import app.error.ApiException
import app.log2.PayTvLogger as Logger
import app.tuple.toEither
import app.user.UserRepository
import app.user.UserRightsResult
import app.util.SubscriptionFactory
import app.util.parsePid
import arrow.core.Either
import com.melvero.mca.gvpclient.model.app.Link
import com.melvero.mca.gvpclient.model.app.Subscription
import com.melvero.mca.gvpclient.model.app.toSubscriptions
import com.melvero.mca.gvpclient.model.app.toLink
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.quadezo.QuadezoCommercializationItem
import com.melvero.mca.gvpclient.model.quadezo.compact
import com.melvero.mca.gvpclient.model.type.ItemType
import com.melvero.mca.gvpclient.model.type.itemTypeFromPid
import com.melvero.mca.gvpclient.model.type.UserType
import contents.QuadezoContentsLinkRequest
import quadezo.request2.QuadezoProductDependenciesPidsRequest
import org.koin.core.KoinComponent
import org.koin.core.get
import subscription.SubscriptionRepository

/**
 * Implementation of [ChannelLinksNetworkDataSource]
 */
class LinkItemsNetworkDataSourceImpl(
    private val userRepository: UserRepository,
    private val subscriptionRepository: SubscriptionRepository
) : ChannelLinksNetworkDataSource, KoinComponent {
    /**
     * This map is shared across calls and callers get a copy of it. Only failWith clears
     * it, so entries from earlier calls remain until a failure occurs.
     */
    private var linksByChannel: MutableMap<Long, List<Link>> = mutableMapOf()

    override suspend fun getChannelLinks(
        channelIds: List<Long>,
        rootChannelId: Long,
        userType: UserType,
        commercialOffer: String,
        isLiveSeriesEnabled: Boolean,
        limit: Int
    ): Either<ApiException, Map<Long, List<Link>>> {
        Logger.debug("getChannelLinks(channelIds = $channelIds, userType = $userType, commercializationOffer = $commercialOffer, isLiveEnabled = $limit)")
        val channelPidList = mutableListOf<String>()
        // -1 means there is no root channel. When present, the root channel goes first in the PID
        // list.
        if (rootChannelId != -1L) {
            // For example, root id 42 becomes "CHA42".
            channelPidList.add(CHANNEL_PREFIX + rootChannelId)
        }
        channelPidList.addAll(channelIds.map { CHANNEL_PREFIX + it })

        return downloadChannelLinkContent(
            channelPidList,
            userType,
            commercialOffer,
            isLiveSeriesEnabled,
            limit
        )
    }


    private suspend fun downloadChannelLinkContent(
        pids: List<String>,
        userType: UserType,
        commercialOffer: String,
        isLiveSeriesEnabled: Boolean,
        limit: Int
    ): Either<ApiException, Map<Long, List<Link>>> {

        Logger.debug("downloadChannelLinkContent(pids = $pids, userType = $userType, commercializationOffer = $commercialOffer, isLiveEnabled = $limit)")

        // Either.fold is inline, so each return inside these lambdas leaves this function directly
        // and the value fold would produce is never used.
        getLinkContentsRemote(userType, commercialOffer, isLiveSeriesEnabled, limit, pids).fold(
            ifRight = { fetchedLinks ->
                Logger.debug("downloadChannelLinkContent: links fetched")
                //Init the links map with keys that corresponds to each channel in the given list of pids
                initChannelLinks(pids)

                // if no fetched links, return already initiated map..
                if (fetchedLinks.isEmpty()) return Either.right(linksByChannel.toMap())

                //flat the already init maps and parse pids for further use
                return collectDependencyPids(fetchedLinks, limit)
            },
            ifLeft = {
                Logger.debug(it.toString())
                return failWith(it)
            }
        )
    }


    private suspend fun getLinkContentsRemote(
        userType: UserType,
        commercialOffer: String,
        isLiveSeriesEnabled: Boolean,
        limit: Int,
        pids: List<String>
    ): Either<ApiException, Map<Long, List<Link>>> {
        val request = get<QuadezoContentsLinkRequest>()
        request.configure(userType, commercialOffer, isLiveSeriesEnabled, limit)

        request.updatePids(pids)
        return request.getData().toEither().map { baseResponse ->
            mutableMapOf<Long, List<Link>>().also { linkMap ->
                baseResponse.content.forEach { basePidPaginatedContent ->
                    basePidPaginatedContent.list.compact()
                    // If two contents parse to the same id, the later one replaces the earlier.
                    linkMap[basePidPaginatedContent.pid.parsePid()] =
                        basePidPaginatedContent.list.toLink()
                }
            }
        }
    }

    suspend fun loadUserSubscriptions(subscriptionPids: List<String>?): Either<ApiException, Map<Long, List<Link>>> {
        Logger.debug("loadSubscription(subscriptionPids = $subscriptionPids)")
        // With no subscription PIDs, user rights are never requested and the current map is
        // returned unchanged.
        if (subscriptionPids.isNullOrEmpty()) return Either.right(linksByChannel.toMap())

        return when (val userRights = userRepository.getUserRights()) {
            is UserRightsResult.Failure -> {
                // A failure to read user rights discards every link collected so far, because
                // failWith empties the shared map.
                failWith(userRights.exception)
            }
            is UserRightsResult.Success -> {
                mergeSubscriptionPids(
                    subscriptionPids,
                    userRights.userRights.toSubscriptions()
                )
            }
        }
    }

    private suspend fun mergeSubscriptionPids(
        subscriptionPids: List<String>,
        userSubscriptions: List<Subscription>
    ): Either<ApiException, Map<Long, List<Link>>> {
        // A failure to fetch the subscription state also empties the shared map.
        return subscriptionRepository.fetchSubscriptionState().fold(
            ifRight = { getAllSubscriptionsState ->
                Logger.debug(getAllSubscriptionsState.toString())
                val list = SubscriptionFactory.filterSubscriptions(
                    subscriptionPids,
                    userSubscriptions,
                    getAllSubscriptionsState.subscriptionList
                )

                linksByChannel = SubscriptionFactory.applySubscriptions(linksByChannel, list).toMutableMap()
                return Either.right(linksByChannel.toMap())
            },
            ifLeft = {
                Logger.debug(it.toString())
                failWith(it)
            }
        )
    }

    private fun valuesToList(map: Map<Long, String>?): List<String>? {
        return map?.values?.toList()
    }

    /**
     * This method gets the product dependencies from QuadeZo
     */
    private suspend fun getProductDependencies(
        pids: List<String>?,
        subscriptionPids: List<String>?
    ): Either<ApiException, Map<Long, List<Link>>> {
        Logger.debug("getProductDependencies(pids = $pids, subscriptionPids = $subscriptionPids)")
        // With no dependency PIDs, the QuadeZo dependency request is skipped entirely.
        if (pids == null || pids.isEmpty()) {
            //There are no dependency pids to request data ==> Load subscriptions from user rights if needed
            return loadUserSubscriptions(subscriptionPids)
        }

        getQuadezoProductDependencies(pids).fold(
            ifRight = {
                Logger.debug(it.toString())
                //Tries to apply commercialization info to each link
                applyCommercializationInfo(it)

                // Check if subscriptions then need to be loaded
                return loadUserSubscriptions(subscriptionPids)
            },
            ifLeft = {
                //already display the links without commercialization info
                return Either.right(linksByChannel.toMap())
            }
        )
    }

    /**
     * This method selects the commercializationInfo in input model [itemList] and updates
     * the ones in [linksByChannel]
     */
    private fun applyCommercializationInfo(itemList: List<QuadezoCommercializationItem>) {
        // Every link in every channel is checked against every item, so an item listed in several
        // channels gets the info in each of them.
        itemList.forEach { commercializationItem ->
            linksByChannel
                .forEach { (key, currentLinkList) ->
                    currentLinkList.map { link ->
                        if (link.catalogItemPid == commercializationItem.pid) {
                            link.setCommercializationInfo(
                                commercializationType = commercializationItem.commercializationType,
                                subscriptions = commercializationItem.subscriptions
                            )
                            link.distributor = commercializationItem.distributor
                        }
                    }
                    // The key already exists, so this write is not a structural change and the
                    // forEach over the same map goes on without error.
                    linksByChannel[key] = currentLinkList
                }
        }
    }

    /**
     * Each requested channel gets an empty list, so it is present in the result even when the
     * response has nothing for it. Keys from other channels are left as they are.
     */
    private fun initChannelLinks(pids: List<String>) {
        pids.forEach { pid ->
            val id = pid.parsePid()
            linksByChannel[id] = emptyList()
        }
    }

    /**
     * This method clears [linksByChannel] and returns the given [exception] as a failure
     */
    private fun failWith(exception: ApiException): Either<ApiException, Map<Long, List<Link>>> {
        linksByChannel.clear()
        return Either.left(exception)
    }

    /**
     * This method flats the [fetchedLinks] map, stores the links in [linksByChannel] and requests
     * the product dependencies of the links within the [limit]
     * - subscriptionsPidsByChannel is a Map<Long,Pid>: the key is the numeric id of a
     * subscription PID and the value is that PID
     * - dependencyPidsByChannel is a Map<Long,Pid>: the key is the numeric id of a
     * dependency PID and the value is that PID
     */
    suspend fun collectDependencyPids(
        fetchedLinks: Map<Long, List<Link>>,
        limit: Int
    ): Either<ApiException, Map<Long, List<Link>>> {
        val subscriptionsPidsByChannel = mutableMapOf<Long, String>()
        val dependencyPidsByChannel = mutableMapOf<Long, String>()

        fetchedLinks.forEach { (channelId, linkList) ->
            (if (linkList.size < limit) {
                linkList
            } else {
                linkList.subList(0, limit)
            }).forEach { link ->
                //Select subscription PIDs and dependency Pids to be used in further request
                val numericPid = link.catalogItemPid.parsePid()
                when (link.catalogItemPid.itemTypeFromPid()) {
                    // Only these content types are asked for commercialization data. Every other
                    // type falls to the else branch and is ignored.
                    ItemType.MOV, ItemType.SER, ItemType.EPI, ItemType.SEA, ItemType.LCH, ItemType.LSC, ItemType.LSR -> {
                        // PIDs are deduplicated by numeric id, and the first one seen is kept. Two
                        // PIDs of different types that share a numeric id therefore yield only one
                        // request entry.
                        if (dependencyPidsByChannel[numericPid] == null) {
                            dependencyPidsByChannel[numericPid] = link.catalogItemPid
                        }
                    }

                    ItemType.SUB -> {
                        if (subscriptionsPidsByChannel[numericPid] == null) {
                            subscriptionsPidsByChannel[numericPid] = link.catalogItemPid
                        }
                    }

                    else -> {
                        //Nothing
                    }
                }
            }
            // We keep all the retrieved links, including the ones outside the limit
            linksByChannel[channelId] = linkList
        }
        // Both maps are non-null here, so these lists are never null, though they may be empty.
        return getProductDependencies(
            valuesToList(dependencyPidsByChannel),
            valuesToList(subscriptionsPidsByChannel)
        )
    }

    private suspend fun getQuadezoProductDependencies(pids: List<String>): Either<ApiException, List<QuadezoCommercializationItem>> {
        val request = get<QuadezoProductDependenciesPidsRequest>()
        request.updatePids(pids)
        return request.getData().toEither().map {
            val response = it
            response.content.compact()
            response.content
        }
    }

    companion object {
        private const val CHANNEL_PREFIX = "CHA"
    }
}
