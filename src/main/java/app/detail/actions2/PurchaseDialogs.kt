package app.detail.actions2

import com.melvero.mca.gvpclient.model.interfaces.PriceItem
import com.melvero.mca.gvpclient.model.interfaces.SubscriptionItem
import app.error.ApiException

/**
 * Dialog operations for the purchase flow; choices come back through the supplied callbacks.
 */
interface PurchaseDialogs {

    fun hideProgress()
    fun showError()
    fun hideError()
    /**
     * showTrailer and showSvod are passed alongside their click callbacks.
     */
    fun showPurchaseOptions(
        entityTitle: String,
        logoRes: Int,
        iconRes: Int,
        onTrailerClick: () -> Unit,
        onTvodClick: () -> Unit,
        onSvodClick: () -> Unit,
        showTrailer: Boolean,
        showSvod: Boolean
    )
    fun showConfirmation(onConfirm: () -> Unit, onCancel: () -> Unit)
    fun hideConfirmation()
    /**
     * The chosen subscription is reported as a Long.
     */
    fun showSubscriptionChoice(subscriptions: List<SubscriptionItem>, onSubscriptionSelected: (Long) -> Unit)
    fun showPriceSelector(action: String, currencyLogoRes: Int, currencyIconRes: Int, prices: List<PriceItem>, onPriceSelected: (PriceItem) -> Unit)
    fun showInput(title: Int, hint: String, onConfirm: (String) -> Unit, onCancel: () -> Unit)
    fun showPriceChoice(timestamp: String, currencyLogoRes: Int, prices: List<PriceItem>, onPrimaryClick: (PriceItem) -> Unit)
    fun showMessage(exception: ApiException)
    fun dismissAll()
    fun showProgress()
}
