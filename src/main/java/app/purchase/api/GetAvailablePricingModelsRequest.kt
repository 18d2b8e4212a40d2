/*
 * Describes the call that lists pricing models for a product: its endpoint path, the service
 * method invoked with get(), and fillParams, which sets the product id and type.
 */
package app.purchase.api

import app.network.GvpRequest
import app.network.PurchaseService
import retrofit2.Response
import com.melvero.mca.gvpclient.model.PricingModel
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.type.ProductType

class GetAvailablePricingModelsRequest(
    private val uniApiRetrofitService: PurchaseService
) : GvpRequest<List<PricingModel>>() {

    override fun getEndpoint(): String {
        return "PurchaseService.svc/GetAvailablePricingModels"
    }

    override suspend fun fetchResponse(): Response<BaseResponse<List<PricingModel>>> {
        return uniApiRetrofitService.getAvailablePricingModels(get())
    }

    fun fillParams(productId: Long, productType: ProductType) {
        queryParams.apply {
            put("productId", productId.toString())
            // As with cancellation, this call names the type key productTypeId, not productType.
            put("productTypeId", productType.value.toString())
        }
    }

}
