package app.purchase.usecase

import app.error.ApiException
import app.purchase4.PurchaseRepository
import app.tuple.Result
import com.melvero.mca.gvpclient.model.PaymentMethod

/**
 * Get payment methods use case impl
 *
 * @property purchaseRepository
 */
class GetPaymentMethodsUseCaseImpl(
    private val purchaseRepository: PurchaseRepository
) : GetPaymentMethodsUseCase {
    /**
     * Get payment methods
     *
     * @param productId
     * @return
     */
    override suspend fun getPaymentMethods(productId: Long): Result<out ApiException, out List<PaymentMethod>?> {
        // A successful result may hold a null list, so callers must handle null as well as empty.
        return purchaseRepository.getPaymentMethods(productId)
    }
}
