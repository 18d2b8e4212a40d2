/*
 * Contract for the dialogs of a purchase flow: progress, errors, confirmations, option and price
 * pickers, text input and messages. Each dialog that asks for a choice reports it back through its
 * callbacks.
 */
package app.detail.actions2

import com.melvero.mca.gvpclient.model.interfaces.PriceItem
import com.melvero.mca.gvpclient.model.interfaces.SubscriptionItem
import app.error.ApiException

interface PurchaseDialogs {

    fun hideProgress()
    fun showError()
    fun hideError()
    /**
     * Each visibility flag is passed alongside its click callback.
     */
    fun showPurchaseOptions(
        seriesTitle: String,
        episodeNumber: Int,
        seasonNumber: Int,
        episodeHandler: () -> Unit,
        seasonHandler: () -> Unit,
        onClose: () -> Unit,
        onEpisodeIsVisible: Boolean,
        onSeasonIsVisible: Boolean
    )
    fun showConfirmation(onOk: () -> Unit, onCancel: () -> Unit)
    fun hideConfirmation()
    fun showSubscriptionChoice(subscriptions: List<SubscriptionItem>, onSubscriptionSelected: (Long) -> Unit)
    /**
     * The price list may be null, and the handler takes a nullable price.
     */
    fun showPriceSelector(seriesTitle: String, seasonNumber: Int, pricings: List<PriceItem>?, handler: (PriceItem?) -> Unit)
    /**
     * onOk receives the entered string, and onCancel receives nothing.
     */
    fun showInput(attempts: Int, contentRating: String, onOk: (String) -> Unit, onCancel: () -> Unit)
    /** Episode purchase: the series title with the season and episode, and the episode's prices. */
    fun showPriceChoice(seriesTitle: String, episodeNumber: Int, seasonNumber: Int, pricings: List<PriceItem>?, handler: (PriceItem?) -> Unit)
    /**
     * The exception is nullable, so an implementation must also show a message when no exception
     * is given.
     */
    fun showMessage(exception: ApiException?)
    fun dismissAll()
    fun showProgress()
}
