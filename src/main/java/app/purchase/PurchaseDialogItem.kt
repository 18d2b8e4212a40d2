package app.purchase

import app.analytics3.AnalyticsGlobalContent
import com.melvero.mca.gvpclient.model.type.MovieType
import com.melvero.mca.gvpclient.model.type.PaymentType
import com.melvero.mca.gvpclient.model.type.ProductType
import java.io.Serializable

/**
 * What the purchase dialog buys: built by PurchaseDialogPresenter from the detail's item and price,
 * handed to PurchasePinDialog as its serializable argument.
 */
class PurchaseDialogItem(
    val title: String?,
    description: String?,
    itemId: Long,
    priceId: Long,
    priceIMA: Float,
    val paymentType: PaymentType,
    val productType: ProductType,
    val movieType: MovieType,
    analyticsGroupItem: AnalyticsGlobalContent,
    val voucher: String?
) : Serializable {
    val subtitle = description
    val id = itemId
    val priceItemId = priceId
    val price = priceIMA
    val analyticsGlobalContent = analyticsGroupItem

    override fun toString() =
        "PurchaseDialogItem(id=$id, priceItemId=$priceItemId, title=$title, price=$price, paymentType=$paymentType, productType=$productType, voucher=$voucher)"
}
