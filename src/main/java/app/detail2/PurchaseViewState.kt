/*
 * A single purchase state that bundles the item, the purchase request and the price; the voucher
 * is mutable and may be null.
 */
package app.detail2

import com.melvero.mca.gvpclient.model.bff.BFFItem
import com.melvero.mca.gvpclient.model.interfaces.PriceItem
import app.purchasemodel.PurchaseRequest

sealed class PurchaseViewState {
    data class OnPurchaseViewState(
        val bffVoDItem: BFFItem,
        val purchaseItem: PurchaseRequest,
        val priceItem: PriceItem,
        var voucher: String?,
    ) : PurchaseViewState()
}
