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
     * canBuyEpisode and canBuySeason are passed alongside their click callbacks.
     */
    fun showPurchaseOptions(
        seriesName: String,
        episodeNumber: Int,
        seasonNumber: Int,
        onEpisode: () -> Unit,
        onSeason: () -> Unit,
        onCancel: () -> Unit,
        canBuyEpisode: Boolean,
        canBuySeason: Boolean
    )
    fun showConfirmation(onConfirm: () -> Unit, onCancel: () -> Unit)
    fun hideConfirmation()
    /**
     * The chosen subscription is reported as a Long.
     */
    fun showSubscriptionChoice(subscriptions: List<SubscriptionItem>, onSubscriptionSelected: (Long) -> Unit)
    fun showPriceSelector(seriesName: String, seasonNumber: Int, options: List<PriceItem>?, onPositive: (PriceItem?) -> Unit)
    fun showInput(title: Int, hint: String, onConfirm: (String) -> Unit, onCancel: () -> Unit)
    fun showPriceChoice(seriesName: String, episodeNumber: Int, seasonNumber: Int, options: List<PriceItem>?, onPositive: (PriceItem?) -> Unit)
    fun showMessage(exception: ApiException)
    fun dismissAll()
    fun showProgress()
}
