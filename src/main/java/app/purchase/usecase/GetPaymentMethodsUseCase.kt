package app.purchase.usecase

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.PaymentMethod

/**
 * Get payment methods use case
 *
 */
interface GetPaymentMethodsUseCase {
    /**
     * Get payment methods
     *
     * @param productId
     * @return
     */
    suspend fun getPaymentMethods(productId: Long): Result<out ApiException, out List<PaymentMethod>?>
}
