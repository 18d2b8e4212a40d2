package app.subscriptions.ui

import com.melvero.mca.gvpclient.model.SubscriptionsByPurchaseStatus

/**
 * State of subscriptions which subscriptions state of list
 *
 */
sealed class SubscriptionsListState {
    /**
     * Success state of subscriptions list state
     *
     * @property data
     * @constructor Create Success state
     */
    class SuccessState(val data: SubscriptionsByPurchaseStatus) :
        SubscriptionsListState()

    /**
     * Error state of subscriptions list state
     *
     * @constructor Create empty Error state
     */
    object ErrorState2 : SubscriptionsListState()
    /**
     * Loading state of subscriptions list state
     *
     * @constructor Create empty Loading state
     */
    object LoadingState : SubscriptionsListState()
}
