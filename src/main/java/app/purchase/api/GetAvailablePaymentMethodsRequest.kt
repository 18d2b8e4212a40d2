package app.purchase.api

import app.network.GvpRequest
import app.network.PurchaseService
import retrofit2.Response
import com.melvero.mca.gvpclient.model.common.BaseResponse

/**
 * The response payload is typed as Unit, so callers get no typed data from it.
 */
class GetAvailablePaymentMethodsRequest(
    private val uniApiRetrofitService: PurchaseService
) : GvpRequest<Unit>() {

    override fun getEndpoint(): String {
        return "PurchaseService.svc/GetAvailablePaymentMethods"
    }

    override suspend fun fetchResponse(): Response<BaseResponse<Unit>> {
        return uniApiRetrofitService.getAvailablePaymentMethods(get())
    }

    /**
     * Only the product id is sent.
     */
    fun fillParams(productId: Long) {
        queryParams.apply {
            put("productId", productId.toString())
        }
    }

}
