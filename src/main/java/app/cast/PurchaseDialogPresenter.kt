/*
 * Starts the purchase flow when the detail view model reports a purchase state, and reloads the
 * item after a successful purchase. attach subscribes to purchaseState on the view lifecycle and
 * stores the fragment, which the flow controller and the success callback read later. Each
 * OnPurchaseViewState is turned into a PurchaseDialogItem built from the request, the price and
 * the voucher, then handed to a new PurchaseFlowController.
 */
package app.cast

import app.purchasemodel.PurchaseRequest
import app.analytics3.toAnalyticsBffItem
import app.detail2.DetailFragment
import app.detail2.PurchaseViewState
import app.callbacks.DialogCallback
import app.log2.PayTvLogger
import app.purchase.PurchaseDialogItem
import app.purchase.dialogs2.PurchaseFlowController
import app.purchase3.PurchaseTextFormatter
import com.melvero.mca.gvpclient.model.bff.BFFItem
import com.melvero.mca.gvpclient.model.interfaces.PriceItem
import com.melvero.mca.gvpclient.model.type.toProductType
import androidx.lifecycle.lifecycleScope
import org.koin.core.KoinComponent
import org.koin.core.inject

class PurchaseDialogPresenter : KoinComponent {
    private var fragment: DetailFragment? = null
    /**
     * Koin resolves the formatter lazily, the first time purchaseService is read.
     */
    private val purchaseLazy = inject<PurchaseTextFormatter>()
    private val purchaseService: PurchaseTextFormatter
        get() = purchaseLazy.value

    fun attach( fragment: DetailFragment ) {
        fragment.detailViewModel.purchaseState().observe( fragment.viewLifecycleOwner) {
            handleState( it )
        }
        this.fragment = fragment
    }

    private fun handleState( state: PurchaseViewState ) {
        // Only OnPurchaseViewState opens a dialog; any other state does nothing.
        when (state) {
            is PurchaseViewState.OnPurchaseViewState -> {
                showPurchaseDialog(
                    state.bffVoDItem,
                    state.purchaseItem,
                    state.priceItem,
                    state.voucher
                )
            }
        }
    }

    private fun showPurchaseDialog(
        bffItem: BFFItem,
        analyticsItem: PurchaseRequest,
        priceItem: PriceItem,
        voucher: String?)
    {
        PayTvLogger.d(PayTvLogger.Tags.PURCHASE, "showPurchaseDialog: ${ bffItem.pid }")

        // A new controller is built for each request; the activity and scope are null if no
        // fragment is stored.
        val controller = PurchaseFlowController(
            fragment?.activity,
            fragment?.lifecycleScope
        ).apply{
            setListener(object : DialogCallback {
                override fun onSuccess() {
                    // A successful purchase reloads the item by its pid so the detail screen can
                    // refresh; a cancel is only logged.
                    fragment?.detailViewModel?.loadPid( bffItem.pid )
                }

                override fun onCancel() {
                    PayTvLogger.d(PayTvLogger.Tags.PURCHASE, "onCancel")
                }
            })
        }

        // The formatter is given the price item together with its own price.
        val priceDescription = purchaseService.formatPriceItemDescription( priceItem, priceItem.price )
        // The title and item id come from the request, and the price id and amount come from the
        // price item. Both productType and movieType derive from the request's type.
        val item = PurchaseDialogItem(
            title = analyticsItem.description,
            description = priceDescription,
            itemId = analyticsItem.presentationId,
            priceId = priceItem.id,
            priceIMA = priceItem.price,
            paymentType = analyticsItem.paymentType,
            productType = analyticsItem.type.toProductType(),
            movieType = analyticsItem.type,
            analyticsGroupItem = bffItem.toAnalyticsBffItem( priceItem ),
            voucher = voucher
        )
        controller.startPurchase( item )
    }
}
