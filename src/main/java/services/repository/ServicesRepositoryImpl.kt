package services.repository

import com.melvero.mca.gvpclient.model.app.Service
import com.melvero.mca.gvpclient.model.app.Subscription
import com.melvero.mca.gvpclient.model.interfaces.EditorialItem
import com.melvero.mca.gvpclient.model.type.ServiceTypeName
import app.datasource.SubscriptionServiceSource
import cache.local.SubscriptionStore
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent
import app.tuple.Result
import app.tuple.toResult
import kotlin.coroutines.CoroutineContext

/**
 * Repository dealing with the list of services.
 * It contains a list of services [Service] and a list of subscriptions [Subscription] points returned from the server.
 */
class ServicesRepositoryImpl(
    private val servicesNetworkDataSource: SubscriptionServiceSource,
    private val cacheDataSource: SubscriptionStore,
    private val ioDispatcher: CoroutineContext
) : ServicesRepository, KoinComponent {

    /**
     * This calls the service that contains all information about services ([Service]) and the subscriptions ([Subscription]) related with the service.
     * Then this saves all the subscription related information.
     */
    private suspend fun initSubscriptionsAndServicesRelations() {
        val result = servicesNetworkDataSource.getSubscriptions().toResult()
        when (result) {
            is Result.Success -> saveSubscriptionRelations(subscriptions = result.value)
            is Result.Failure -> logServicesFailure(result.error)
        }
    }

    private fun logServicesFailure(e: Throwable) {
        // Only the message is read; the error is not reported any further.
        e.message
    }

    private fun logRelationsFailure(e: Throwable) {
        // Only the message is read; the error is not reported any further.
        e.message
    }

    /**
     * Saves, for each subscription with product dependencies, its first dependency pid and the subscription itself.
     */
    private fun saveSubscriptionRelations(subscriptions: List<Subscription>) {
        // Subscriptions without product dependencies are not cached at all. For the rest, only the
        // first dependency pid is kept as the id.
        subscriptions.forEach { subscription ->
            if (subscription.productDependenciesPids.isNotEmpty()) {
                cacheDataSource.putSubscriptionId(subscription.pid, subscription.productDependenciesPids[0])
                cacheDataSource.putSubscription(subscription.pid, subscription)
            }
        }
    }

    /**
     * Saves the title of each service and then loads the subscription relations.
     * This method is called from the [servicesNetworkDataSource.getServices] response.
     */
    private suspend fun saveServicesAndRelations(servicesList: List<Service>) {
        servicesList.forEach {
            cacheDataSource.putSubscriptionName(it.pid, it.title)
        }
        // Runs only after every service title has been stored, so the names are present before the
        // subscription relations are saved.
        initSubscriptionsAndServicesRelations()
    }

    /**
     * This makes two requests: the first one gets the basic info ([Service]) and the second one relates the service ids with the subscriptions ([Subscription]).
     * Nothing is requested when the cache already holds the data.
     */
    override suspend fun initServices() {
        withContext(ioDispatcher) {
            // A non-empty cache ends the call here; otherwise the cache is cleared before it is
            // refilled.
            when (cacheDataSource.hasSubscriptions()) {
                true -> return@withContext
                false -> cacheDataSource.clearSubscriptions()
            }

            // When getServices fails, the subscriptions request is never made and the cache keeps
            // no names.
            when (val result = servicesNetworkDataSource.getServices().toResult()) {
                is Result.Success -> saveServicesAndRelations(servicesList = result.value)
                is Result.Failure -> logRelationsFailure(result.error)
            }
        }
    }

    /**
     * @return True if the cached services include [ServiceTypeName.N_PVR].
     */
    override fun hasNetworkPvr(): Boolean {
        // Checks the values of the ids map, which are first dependency pids, against the type
        // value.
        return cacheDataSource.getSubscriptionIds().containsValue(ServiceTypeName.N_PVR.value)
    }

    /**
     * @return True if the cached services include [ServiceTypeName.C_PVR].
     */
    override fun hasCablePvr(): Boolean {
        return cacheDataSource.getSubscriptionIds().containsValue(ServiceTypeName.C_PVR.value)
    }

    /**
     * @return True if the product has a product dependency field with [ServiceTypeName.AMAZON_HARD_BUNDLE] id.
     */
    override fun hasAmazonHardBundle(subscription: Subscription) =
        hasServiceType(
            subscription,
            ServiceTypeName.AMAZON_HARD_BUNDLE
        )

    override fun getAmazonHardBundle(): EditorialItem? =
        getEditorialItemForType(ServiceTypeName.AMAZON_HARD_BUNDLE)

    override fun hasLiveTv(): Boolean {
        return cacheDataSource.getSubscriptionIds().containsValue(ServiceTypeName.LIVE_TV.value)
    }

    override fun hasAdvancedTv(): Boolean {
        return cacheDataSource.getSubscriptionIds().containsValue(ServiceTypeName.ADVANCED_TV.value)
    }

    fun getEditorialItemForType(serviceTypeName: ServiceTypeName): EditorialItem? {
        // Lookup chain: type value, then the subscription pid whose first dependency equals it,
        // then the names key whose title equals that pid, then the cached subscription. Any step
        // returning null ends the chain with null.
        return findServicePid(serviceTypeName)?.let { findPidForServiceType(it) }?.let {
            cacheDataSource.getSubscription(it)
        }
    }

    fun findServicePid(serviceTypeName: ServiceTypeName): String? {
        return when (cacheDataSource.hasSubscriptions()) {
            true -> when (serviceTypeName) {
                // UNKNOWN never resolves to a pid.
                ServiceTypeName.UNKNOWN -> null
                else -> {
                    val filteredRightMap = cacheDataSource
                        .getSubscriptionIds()
                        .filter { it.value == serviceTypeName.value }
                    when (filteredRightMap.isEmpty()) {
                        true -> null
                        // When several entries match, the first in the map's iteration order is
                        // returned.
                        false -> filteredRightMap.keys.elementAtOrNull(0)
                    }
                }
            }

            false -> null
        }
    }

    fun findPidForServiceType(serviceTypePid: String): String? {
        return when (cacheDataSource.hasSubscriptions()) {
            // An empty pid returns null without reading the names map.
            true -> when (serviceTypePid.isEmpty()) {
                true -> null
                false -> {
                    val filteredRightMap = cacheDataSource
                        .getSubscriptionNames()
                        .filter { it.value == serviceTypePid }
                    when (filteredRightMap.isEmpty()) {
                        true -> null
                        // When several names match, the first in the map's iteration order is
                        // returned.
                        false -> filteredRightMap.keys.elementAtOrNull(0)
                    }
                }
            }

            false -> null
        }
    }

    override fun reset() {
        cacheDataSource.clearSubscriptions()
    }

    /**
     * This check the subscription fields related to the [serviceTypeName].
     * @return True if the product has a product dependency field with [serviceTypeName] id.
     */
    fun hasServiceType(
        subscription: Subscription,
        serviceTypeName: ServiceTypeName
    ): Boolean {
        // Returns false when the subscription has no dependencies or either cached map is empty.
        if (subscription.productDependenciesPids.isNotEmpty()
            &&
            cacheDataSource
                .getSubscriptionNames()
                .isNotEmpty()
            &&
            cacheDataSource
                .getSubscriptionIds()
                .isNotEmpty()
        ) {
            subscription
                .productDependenciesPids
                .forEach { dependencyPid ->
                    cacheDataSource
                        .getSubscriptionName(dependencyPid)?.let {
                            // Returns at the first dependency whose cached name has a status equal
                            // to the type value. Dependencies with no cached name are skipped.
                            if (cacheDataSource.getSubscriptionStatus(it) == serviceTypeName.value) return true
                        }
                }
        }
        return false
    }
}
