package app.purchase.usecase

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.PricingModel
import com.melvero.mca.gvpclient.model.type.ProductType

/**
 * Get pricing models use case
 *
 */
interface GetPricingModelsUseCase {
    /**
     * Get pricing models
     *
     * @param productId
     * @param productType
     * @return
     */
    suspend fun getPricingModels(productId: Long, productType: ProductType): Result<out ApiException, out List<PricingModel>?>
}
