/*
 * Reports purchase dialog events to analytics: the cancel, confirm, failure and success of a
 * purchase. The object holds no state. Each method builds its events from the given
 * PurchaseDialogItem. Price-model events go through AnalyticsTracker.trackPriceModel, and the
 * PURCHASE_TVOD events go through the service locator's analytics.
 */
package purchase2

import analytics.AnalyticsTracker
import app.analytics3.AnalyticsEvent
import app.analytics3.AnalyticsEventBuilder
import com.melvero.mca.gvpclient.model.PurchaseResponse
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType
import com.melvero.mca.gvpclient.model.type.toCatalogItemType
import app.error.ApiException
import org.koin.core.KoinComponent
import app.purchase.PurchaseDialogItem
import services.ServiceLocator

object PurchaseDialogTracker : KoinComponent {
    /**
     * Sends one price-model event with the item's id and catalog type, and passes null as the
     * third argument.
     */
    fun trackPurchaseCancel(purchaseDialogItem: PurchaseDialogItem) {
        AnalyticsTracker.trackPriceModel(
            purchaseDialogItem.id,
            purchaseDialogItem.productType.toCatalogItemType(),
            null,
            AnalyticsEventType.BROWSE_PURCHASE_CANCEL,
        )
    }

    /**
     * Sends two events in order: first the price-model confirm, then the payment event carrying
     * the item's global analytics content.
     */
    fun confirmPurchase(purchaseDialogItem: PurchaseDialogItem) {
        AnalyticsTracker.trackPriceModel(
            purchaseDialogItem.id,
            purchaseDialogItem.productType.toCatalogItemType(),
            null,
            AnalyticsEventType.BROWSE_PURCHASE_CONFIRM,
        )
        ServiceLocator.getAnalytics().track(
            AnalyticsEventBuilder()
                .setEvent(AnalyticsEvent.PURCHASE_TVOD_PAYMENT)
                .setAnalyticsContent(purchaseDialogItem.analyticsGlobalContent)
                .build(),
        )
    }

    /**
     * error may be null; it goes to setAnalyticsError together with the item's global content, and
     * setAnalyticsContent is not called here.
     */
    fun onPurchaseFailed(
        purchaseDialogItem: PurchaseDialogItem,
        error: ApiException?,
    ) {
        ServiceLocator.getAnalytics().track(
            AnalyticsEventBuilder()
                .setEvent(AnalyticsEvent.PURCHASE_TVOD_RESULT_KO)
                .setAnalyticsError(purchaseDialogItem.analyticsGlobalContent, error)
                .build(),
        )
    }
    fun onPurchaseSucceeded(
        purchaseDialogItem: PurchaseDialogItem,
        purchaseResponse: PurchaseResponse,
    ) {
        ServiceLocator.getAnalytics().track(
            AnalyticsEventBuilder()
                .setEvent(AnalyticsEvent.PURCHASE_TVOD_RESULT_OK)
                .setAnalyticsContent(purchaseDialogItem.analyticsGlobalContent)
                .setTransactionId(purchaseResponse.transactionID ?: "")
                .build(),
        )
    }
}
