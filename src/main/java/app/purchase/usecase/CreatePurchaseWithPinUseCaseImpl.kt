package app.purchase.usecase

import app.error.ApiException
import app.log2.PayTvLogger
import app.purchase4.PurchaseRepository
import app.tuple.Result
import com.melvero.mca.gvpclient.model.PurchaseResponse
import com.melvero.mca.gvpclient.model.type.PaymentType
import com.melvero.mca.gvpclient.model.type.ProductType

/**
 * Create purchase with pin use case impl
 *
 * @property purchaseRepository
 */
class CreatePurchaseWithPinUseCaseImpl(
    private val purchaseRepository: PurchaseRepository
):CreatePurchaseWithPinUseCase {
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
    override fun createPurchaseWithPin(
        productId: Long,
        pricingModelId: Long,
        paymentType: PaymentType,
        productType: ProductType,
        pin: String?,
        listener: app.res.ResultCallback2<PurchaseResponse>,
        scope: kotlinx.coroutines.CoroutineScope
    ) {
        // The arguments are positional, and productId and pricingModelId are both Long. Swapping
        // them still compiles. The result is delivered to listener within the caller's scope.
        app.util.launchValueToCallback(
            block = {
                createPurchaseWithPinSuspend(
                    productId,
                    pricingModelId,
                    paymentType,
                    productType,
                    pin
                )
            },
            callback = listener,
            scope = scope
        )
    }

    /**
     * Create purchase with pin suspend
     *
     * @param productId
     * @param pricingModelId
     * @param paymentType
     * @param productType
     * @param pin
     * @return
     */
    private suspend fun createPurchaseWithPinSuspend(
        productId: Long,
        pricingModelId: Long,
        paymentType: PaymentType,
        productType: ProductType,
        pin: String?
    ): Result<out ApiException, PurchaseResponse> {
        // This path sends no voucher at all, while the pin-and-voucher use case sends an empty
        // string when the voucher is invalid. The pin may be null and is passed through as is.
        return purchaseRepository.purchaseWithoutVoucher(
            productId = productId,
            pricingModelId = pricingModelId,
            paymentType = paymentType,
            productType = productType,
            pin = pin
        ).also { response ->
            PayTvLogger.also {
                response.toString()

            }
        }
    }
}
