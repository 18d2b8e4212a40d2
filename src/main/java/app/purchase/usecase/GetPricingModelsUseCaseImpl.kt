package app.purchase.usecase

import app.error.ApiException
import app.purchase4.PurchaseRepository
import app.tuple.Result
import com.melvero.mca.gvpclient.model.PricingModel
import com.melvero.mca.gvpclient.model.type.ProductType

/**
 * Get pricing models use case impl
 *
 * @property purchaseRepository
 */
class GetPricingModelsUseCaseImpl(
    private val purchaseRepository: PurchaseRepository
) : GetPricingModelsUseCase {
    /**
     * Get pricing models
     *
     * @param productId
     * @param productType
     * @return
     */
    override suspend fun getPricingModels(productId: Long, productType: ProductType): Result<out ApiException, out List<PricingModel>?> {
        // A successful result may carry a null list. Callers must treat null separately from an
        // empty list.
        return purchaseRepository.getPricingModels(productId, productType)
    }

}
