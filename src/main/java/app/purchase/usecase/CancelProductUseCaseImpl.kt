package app.purchase.usecase

import app.error.ApiException
import app.purchase4.PurchaseRepository
import app.tuple.Result
import com.melvero.mca.gvpclient.model.CancelProduct
import com.melvero.mca.gvpclient.model.type.ProductType
import kotlinx.coroutines.CoroutineScope

/**
 * Cancel product use case impl
 *
 * @property purchaseRepository
 */
class CancelProductUseCaseImpl(
    private val purchaseRepository: PurchaseRepository
) : CancelProductUseCase {
    /**
     * Cancel product
     *
     * @param productId
     * @param productType
     * @param pin
     * @param listener
     * @param scope
     */
    override fun cancelProduct(
        productId: Long,
        productType: ProductType,
        pin: String?,
        listener: app.res.ResultCallback2<CancelProduct>,
        scope: CoroutineScope
    ) {
        // The repository result goes to listener within the caller's scope. The interface names
        // this parameter payload, so named arguments through the interface type must use that
        // name.
        app.util.launchValueToCallback(
            block = { cancelProductSuspend(productId, productType, pin) },
            callback = listener,
            scope = scope
        )
    }

    /**
     * Cancel product suspend
     *
     * @param productId
     * @param productType
     * @param pin
     * @return
     */
    private suspend fun cancelProductSuspend(
        productId: Long,
        productType: ProductType,
        pin: String?
    ): Result<out ApiException, CancelProduct> {
        // The pin is forwarded unchanged, null included.
        return purchaseRepository.cancelProduct(productId, productType, pin)
    }
}
