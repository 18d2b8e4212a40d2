package app.purchase.usecase

import com.melvero.mca.gvpclient.model.PurchaseResponse
import com.melvero.mca.gvpclient.model.type.PaymentType
import com.melvero.mca.gvpclient.model.type.ProductType

/**
 * Create purchase with pin use case
 *
 */
interface CreatePurchaseWithPinUseCase {
    /**
     * Create purchase with pin
     *
     * @param productId
     * @param pricingModelId
     * @param paymentType
     * @param productType
     * @param pin
     * @param listener
     * @param scope
     */
    fun createPurchaseWithPin(
        productId: Long,
        pricingModelId: Long,
        paymentType: PaymentType,
        productType: ProductType,
        pin: String?,
        listener: app.res.ResultCallback2<PurchaseResponse>,
        scope: kotlinx.coroutines.CoroutineScope
    )
}
