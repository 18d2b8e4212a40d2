package app.purchasemodel

import com.melvero.mca.gvpclient.model.interfaces.PriceItem
import com.melvero.mca.gvpclient.model.type.MovieType
import com.melvero.mca.gvpclient.model.type.PaymentType

/**
 * A purchase being put together on a detail screen: the id of what is bought (movie, episode or
 * season, by [type]), how it is paid, its description once known, and the price the user chose.
 * PurchaseViewModel fills it in and hands it on in PurchaseViewState to the purchase dialog.
 */
class PurchaseRequest(
    val presentationId: Long,
    var description: String? = null,
    val type: MovieType,
    val paymentType: PaymentType,
    var pricing: PriceItem? = null,
)
