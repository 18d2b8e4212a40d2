/*
 * Observes one subscription's items from the SubscriptionRepository as a flow of SubscriptionState
 * and turns each state into a call on a PurchaseListener. collect launches a coroutine in the
 * caller's scope, and getSubscriptions builds the filtered flow. The private
 * SubscriptionEventCollector then dispatches each emitted state by its type to one listener
 * method.
 */
package subscriptions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import purchase.PurchaseListener
import subscription.SubscriptionRepository
import subscription.SubscriptionState

class GetSubscriptionUseCaseImpl(
    private val subscriptionRepository: SubscriptionRepository,
) : GetSubscriptionUseCase {
    override fun collect(
        extensionId: Long,
        page: Int,
        pageSize: Int,
        listener: PurchaseListener,
        scope: CoroutineScope,
    ) {
        // The flow is collected until it completes or the scope is cancelled, so one collect call
        // can trigger the listener repeatedly.
        scope.launch {
            getSubscriptions(extensionId, page, pageSize).collect(
                SubscriptionEventCollector(listener),
            )
        }
    }

    /**
     * Arguments map by position: collect's extensionId, page and pageSize arrive here as
     * subscriptionId, offset and limit. filterNotNull drops null states, so the collector only
     * receives non-null values.
     */
    suspend fun getSubscriptions(
        subscriptionId: Long,
        offset: Int,
        limit: Int,
    ): Flow<SubscriptionState> =
        subscriptionRepository.observeSubscriptionItems(
            subscriptionId,
            offset,
            limit,
        ).filterNotNull()

    /**
     * Holds nothing besides the listener; emit runs on the collecting coroutine, so listener calls
     * follow the order in which states are emitted.
     */
    private class SubscriptionEventCollector(
        private val purchaseListener: PurchaseListener,
    ) : FlowCollector<SubscriptionState> {
        override suspend fun emit(value: SubscriptionState) {
            handleEvent(value)
        }

        private suspend fun handleEvent(event: SubscriptionState) {
            when (event) {
                is SubscriptionState.Subscribed -> {
                    purchaseListener.onSubscriptionChanged(event.subscription)
                }

                is SubscriptionState.Unsubscribed -> {
                    // An Unsubscribed state carries no data that is read here, and it leads only
                    // to a catalogue refresh.
                    purchaseListener.onCatalogRefreshed()
                }

                is SubscriptionState.LiveChannels -> {
                    purchaseListener.onChannelsLoaded(event.liveChannels)
                }

                is SubscriptionState.VodItems -> {
                    // The state's uxReference is passed on as the title image.
                    purchaseListener.onCatalogItems(
                        catalogVODSubscriptions = event.vodCatalogItems,
                        titleImage = event.uxReference,
                    )
                }

                is SubscriptionState.Rights -> {
                    purchaseListener.onRightGranted(event.userRight)
                }

                is SubscriptionState.PriceOffer -> {
                    purchaseListener.onPriceChanged(event.priceItem)
                }

                is SubscriptionState.StatusEnded -> {
                    purchaseListener.onPurchaseStatus(event.purchaseStatusType, event.enddate)
                }

                is SubscriptionState.Pricing2 -> {
                    purchaseListener.onPriceSelected(event.priceItem)
                }

                is SubscriptionState.Empty -> {
                    // An Empty state is reported to the listener as the start of a purchase.
                    purchaseListener.onPurchaseStarted()
                }

                is SubscriptionState.ChannelsWithStatus -> {
                    purchaseListener.onChannelOffer(
                        event.status,
                        event.liveChannels,
                        event.priceItem,
                    )
                }
            }
        }
    }
}
